/*
 * Shows the themes in a vertical list: a copy of the shared theme list goes to filter_category,
 * and the adapter is built on the copy and then given the filtered result.
 */
package com.renbera.huaweithemes.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbera.huaweithemes.R;
import com.renbera.huaweithemes.adapters.json_theme_Adapter_category;
import com.renbera.huaweithemes.utils.Blog;
import com.renbera.huaweithemes.utils.Data_Center;
import com.renbera.huaweithemes.utils.Public_Class;

import java.util.ArrayList;

public class tab_category_Themes extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tab_new_themes, container, false);
        RecyclerView  recyclerView = root.findViewById(R.id.recy_new_tab);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Copying keeps filter_category and the adapter from working on the shared list itself.
        ArrayList<Blog> list = new ArrayList<>(Data_Center.themes_list);
        ArrayList<Blog> sortedData=Public_Class.filter_category(list);
        json_theme_Adapter_category adapter = new json_theme_Adapter_category(getContext(), list);
        adapter.setfilter(sortedData);
        recyclerView.setAdapter(adapter);
        // Replaces the inflated layout params with ConstraintLayout ones that fill the parent in
        // both directions, dropping any size or constraints set in the layout.
        recyclerView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,ConstraintLayout.LayoutParams.MATCH_PARENT));
        return root;
    }
}
