/*
 * Builds the featured wallpapers screen from six sections drawn from the shared wallpaper list,
 * each a shuffled copy, handed in a fixed order to one adapter. Fixed-count slices are clamped
 * with Math.min, so a short list only shortens or empties a section, while the fraction-based
 * slices scale with the list. Unlike the themes screen, the spinner is hidden and the list is
 * shown straight away, with no retry if the wallpapers have not loaded yet.
 */
package com.renbera.huaweithemes.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.renbera.huaweithemes.R;
import com.renbera.huaweithemes.adapters.general_adapter_wallpapers;
import com.renbera.huaweithemes.bash_sahypa;
import com.renbera.huaweithemes.utils.Blog;
import com.renbera.huaweithemes.utils.Data_Center;
import com.renbera.huaweithemes.utils.Public_Class;
import com.renbera.huaweithemes.utils.Subjects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class tab_Featured_Wallapapers extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tab_featured, container, false);
        RecyclerView recyclerView=root.findViewById(R.id.recy_myfeature);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,true));

        ArrayList<Subjects> subjectsArrayList=new ArrayList<>();
//for_u===========================================
        Subjects Subject1=new Subjects();
        Subject1.id = 1;
        Subject1.subjectName = getString(R.string.wallpapers_for_you);
        // Everything after the first 230 wallpapers; a shorter list gives an empty section. The
        // copy keeps the shuffle off the shared list.
        ArrayList<Blog> theme1 =new ArrayList<Blog>(Data_Center.wallpapers_list.subList(Math.min(230,Data_Center.wallpapers_list.size()),Data_Center.wallpapers_list.size()));
        Collections.shuffle(theme1);
        Subject1.chapters = theme1;
//new hot===========================================
        Subjects Subject2=new Subjects();
        Subject2.id = 2;
        Subject2.subjectName = getString(R.string.new_hot_wallpapers);

        // This section is the first 120 entries, or all of a shorter list.
        ArrayList<Blog> theme2 =new ArrayList<Blog>(Data_Center.wallpapers_list.subList(0,Math.min(120,Data_Center.wallpapers_list.size())));
        Collections.shuffle(theme2);
        Subject2.chapters = theme2;
//time of day===========================================
        Subjects Subject3=new Subjects();
        // Its id stays 3 although it is added fourth, after the day section.
        Subject3.id = 3;
        Subject3.subjectName = bash_sahypa.time_title;

        // The title and tags come from bash_sahypa and go through the wallpaper variant of the tag
        // filter.
        ArrayList<Blog> theme3 = Public_Class.filter_tag_wall(Data_Center.wallpapers_list,bash_sahypa.time_tags);
        Collections.shuffle(theme3);
        Subject3.chapters = theme3;
//today===========================================
        Subjects Subject4=new Subjects();
        Subject4.id = 4;
        Subject4.subjectName = bash_sahypa.day_title;

        ArrayList<Blog> theme4 = Public_Class.filter_tag_wall(Data_Center.wallpapers_list,bash_sahypa.tags);
        Collections.shuffle(theme4);
        Subject4.chapters = theme4;
//popular===========================================
        Subjects Subject5=new Subjects();
        Subject5.id = 5;
        Subject5.subjectName = getString(R.string.popular_this_week);

        // From size/4 on: with 100 wallpapers this gives entries 25 to 99, and an empty list gives
        // an empty section.
        ArrayList<Blog> theme5=new ArrayList<Blog>(Data_Center.wallpapers_list.subList(Data_Center.wallpapers_list.size()/4,Data_Center.wallpapers_list.size()));
        Collections.shuffle(theme5);
        Subject5.chapters = theme5;
//good mix===========================================
        Subjects Subject6=new Subjects();
        Subject6.id = 6;
        Subject6.subjectName = getString(R.string.good_mix);

        // From size/2 on: 100 wallpapers give entries 50 to 99, all of which also fall in the
        // section above.
        ArrayList<Blog> theme6=new ArrayList<Blog>(Data_Center.wallpapers_list.subList(Data_Center.wallpapers_list.size()/2,Data_Center.wallpapers_list.size()));
        Collections.shuffle(theme6);
        Subject6.chapters = theme6;
        // the day section is listed before the time-of-day section
        subjectsArrayList.add(Subject1);
        subjectsArrayList.add(Subject2);
        subjectsArrayList.add(Subject4);
        subjectsArrayList.add(Subject3);
        subjectsArrayList.add(Subject5);
        subjectsArrayList.add(Subject6);
        // With 100 wallpapers, the first section is empty, the second holds all 100, and the rest
        // come from the filters and slices above.
        general_adapter_wallpapers adapter_wallpapers=new general_adapter_wallpapers(subjectsArrayList,getContext());
        // Replaces the reversed manager set after inflation, so sections run top to bottom in the
        // order added.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter_wallpapers);
        recyclerView.setVisibility(View.VISIBLE);
        // Hidden unconditionally, so an empty wallpaper list shows empty sections rather than a
        // spinner.
        final SpinKitView spinKitView_themes=root.findViewById(R.id.spin_kit);
        spinKitView_themes.setVisibility(View.GONE);
        return root;
    }
}
