/*
 * Builds the featured themes screen as one vertical list of seven sections, each a shuffled copy
 * of a slice or tag-filtered subset of the shared theme list, plus an eighth section of ad
 * banners, all handed to a single adapter. The lists, and the day and time titles and tags, are
 * static values read from Data_Center and bash_sahypa each time the view is created. While the
 * theme list is still empty, the spinner stays up. The fragment then detaches and reattaches
 * itself every five seconds, rebuilding every section from whatever has loaded.
 */
package com.renbera.huaweithemes.tabs;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.renbera.huaweithemes.R;
import com.renbera.huaweithemes.adapters.general_adapter_themes;
import com.renbera.huaweithemes.bash_sahypa;
import com.renbera.huaweithemes.utils.Blog;
import com.renbera.huaweithemes.utils.Data_Center;
import com.renbera.huaweithemes.utils.Public_Class;
import com.renbera.huaweithemes.utils.Subjects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class tab_Featured extends Fragment {
    /**
     * Left public and empty because the framework recreates fragments through a no-argument
     * constructor.
     */
    public tab_Featured() {
    }

    /**
     * The spinner of this fragment's current view.
     */
    public SpinKitView spinKitView_themes;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tab_featured, container, false);
        spinKitView_themes=root.findViewById(R.id.spin_kit);
        RecyclerView recyclerView=root.findViewById(R.id.recy_myfeature);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,true));
        ArrayList<Subjects> subjectsArrayList=new ArrayList<>();
//for_u===========================================
        Subjects Subject1=new Subjects();
        Subject1.id = 1;
        Subject1.subjectName = getString(R.string.themes_for_you);
        // Skips the first quarter: with 100 themes, size/4 is 25, so entries 25 to 99 are copied.
        // Copying lets the shuffle reorder the section without touching the shared list, and an
        // empty list gives an empty section.
        ArrayList<Blog> theme1=new ArrayList<Blog>(Data_Center.themes_list.subList(Data_Center.themes_list.size()/4,Data_Center.themes_list.size()));
        Collections.shuffle(theme1);
        Subject1.chapters = theme1;
//today===========================================
        Subjects Subject2=new Subjects();
        Subject2.id = 2;
        Subject2.subjectName = bash_sahypa.day_title;

        // The title and the tags both come from bash_sahypa as they stand when the view is built.
        ArrayList<Blog> theme2= Public_Class.filter_tag(Data_Center.themes_list,bash_sahypa.tags);
        Collections.shuffle(theme2);
        Subject2.chapters = theme2;
//exclusive===========================================
        Subjects Subject3=new Subjects();
        Subject3.id = 3;
        Subject3.subjectName = getString(R.string.exclusive_from_us);

        ArrayList<Blog> theme3= Public_Class.filter_exc(Data_Center.themes_list);
        Collections.shuffle(theme3);
        Subject3.chapters = theme3;
//time of day===========================================
        Subjects Subject4=new Subjects();
        Subject4.id = 4;
        Subject4.subjectName = bash_sahypa.time_title;

        ArrayList<Blog> theme4= Public_Class.filter_tag(Data_Center.themes_list,bash_sahypa.time_tags);
        Collections.shuffle(theme4);
        Subject4.chapters = theme4;
//new hot===========================================
        Subjects Subject5=new Subjects();
        Subject5.id = 5;
        Subject5.subjectName = getString(R.string.new_hot_themes);

        // The first eighth: 100 themes give entries 0 to 11, and fewer than 8 themes give an empty
        // section.
        ArrayList<Blog> theme5=new ArrayList<Blog>(Data_Center.themes_list.subList(0,Data_Center.themes_list.size()/8));
        Collections.shuffle(theme5);
        Subject5.chapters = theme5;
//popular===========================================
        Subjects Subject6=new Subjects();
        Subject6.id = 6;
        Subject6.subjectName = getString(R.string.popular_this_week);

        // From size/3 on: 100 themes give entries 33 to 99.
        ArrayList<Blog> theme6=new ArrayList<Blog>(Data_Center.themes_list.subList(Data_Center.themes_list.size()/3,Data_Center.themes_list.size()));
        Collections.shuffle(theme6);
        Subject6.chapters = theme6;
//good mix===========================================
        Subjects Subject7=new Subjects();
        Subject7.id = 7;
        Subject7.subjectName = getString(R.string.good_mix);

        // From size/2 on: 100 themes give entries 50 to 99, which overlap the two sections above.
        ArrayList<Blog> theme7=new ArrayList<Blog>(Data_Center.themes_list.subList(Data_Center.themes_list.size()/2,Data_Center.themes_list.size()));
        Collections.shuffle(theme7);
        Subject7.chapters = theme7;
//ads===========================================

        Subjects SubjectAD=new Subjects();
        // This section has no title and draws on the banner list, so the theme-list check below
        // ignores it.
        SubjectAD.id = 8;
        SubjectAD.subjectName = "";

        ArrayList<Blog> theme8=new ArrayList<Blog>(Data_Center.banners_for_ads_list);
        Collections.shuffle(theme8);
        SubjectAD.chapters = theme8;

        subjectsArrayList.add(Subject1);
        subjectsArrayList.add(Subject2);
        subjectsArrayList.add(Subject3);
        subjectsArrayList.add(Subject4);
        subjectsArrayList.add(Subject5);
        subjectsArrayList.add(Subject6);
        subjectsArrayList.add(Subject7);
        subjectsArrayList.add(SubjectAD);

        final general_adapter_themes adapter_themes=new general_adapter_themes(subjectsArrayList,getContext());
        // Replaces the reversed manager set after inflation, so sections run top to bottom in the
        // order they were added.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if(!Data_Center.themes_list.isEmpty()){
            spinKitView_themes.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter_themes);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // A visible spinner here means the list was empty above, and the sections were copied
        // empty. In that case the view is built again 5 s later from what has loaded by then.
        if(spinKitView_themes.getVisibility()==View.VISIBLE) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Without this check, getParentFragmentManager would fail once the fragment is
                    // detached, and commitNow would fail after its state is saved; with it, the
                    // retry just stops instead. Reattaching reruns onCreateView, which posts a new
                    // check while the list is still empty, so this repeats every 5 s until themes
                    // arrive.
                    if (isAdded() && !isStateSaved()) {
                        // Two transactions: a detach and an attach in one would cancel out.
                        FragmentManager manager = getParentFragmentManager();
                        manager.beginTransaction().detach(tab_Featured.this).commitNow();
                        manager.beginTransaction().attach(tab_Featured.this).commitNow();
                    }
                }
            }, 5000);
        }
        return root;
    }
}
