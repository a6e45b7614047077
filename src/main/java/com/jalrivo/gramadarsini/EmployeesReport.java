/*
 * Builds the employee reports menu: a fragment whose layout holds rows, and tapping a row opens a
 * separate report screen. onCreateView looks up each row's title, subtitle and arrow TextViews and
 * styles them with bundled fonts and colours. It then shows or hides the admin and consolidated
 * rows according to the role read from StoreData. Each row's click listener starts one activity
 * with a plain Intent, so the report screens receive no extras from here. onViewCreated then sets
 * the host activity's title, and the remaining lifecycle overrides only call through to Fragment.
 */
package com.jalrivo.gramadarsini;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.Consolidate.DepartmentWiseView;
import com.jalrivo.gramadarsini.Consolidate.LocationwiseView;
import com.jalrivo.gramadarsini.Consolidate.MandalView;

/**
 * Keeps only storeData as a field. Every view reference is local to onCreateView, and only the
 * click listeners outlive that method.
 */
public class EmployeesReport extends Fragment {
    /**
     * Created in onCreateView from the host activity and read only there, for the role checks.
     */
    private StoreData storeData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast requires the root of employeereports to be a LinearLayout, or it throws
        // ClassCastException. attachToRoot is false because the fragment manager adds the returned
        // view to the container itself.
        ViewGroup root = (LinearLayout) inflater.inflate(R.layout.employeereports, container, false);
        // Arrow cells of the rows, ids nextlist to nextlist7 plus the department and mandal
        // arrows. They later get the icon font and the primary colour.
        TextView todrightarrow=root.findViewById(R.id.nextlist);
        TextView latercomers=root.findViewById(R.id.nextlist1);
        TextView earlyLeavers=root.findViewById(R.id.nextlist2);
        TextView timerightarrow=root.findViewById(R.id.nextlist3);
        TextView yerightarrow=root.findViewById(R.id.nextlist4);
        TextView lastsevendaysrightarrow=root.findViewById(R.id.nextlist5);
        TextView currentmthrightarrow=root.findViewById(R.id.nextlist6);
        TextView customdaterightarrow=root.findViewById(R.id.nextlist7);
        TextView departmentarrow=root.findViewById(R.id.nextlistd);
        TextView mandalarrow=root.findViewById(R.id.nextlistm);

        // Title labels of the rows, which get the regular font and the title colour.
        TextView titltoday=root.findViewById(R.id.tittoday);
        TextView  tittlate=root.findViewById(R.id.titlate);
        TextView  titlavers=root.findViewById(R.id.titleavers);
        TextView tittimeoff=root.findViewById(R.id.tittimeoff);
        TextView  tityesterday=root.findViewById(R.id.tityesterday);
        TextView titlast=root.findViewById(R.id.titlast);
        TextView titcurrent=root.findViewById(R.id.titcurrent);
        TextView titcustom=root.findViewById(R.id.titcustom);
        TextView consul=root.findViewById(R.id.titconsul);
        TextView depart=root.findViewById(R.id.titdepart);
        TextView mandal=root.findViewById(R.id.titmandal);




        // Subtitle labels. nextconsul is looked up in this group, but it ends up styled like the
        // arrows further down.
        TextView subtoday=root.findViewById(R.id.subtoday);
        TextView  sublate=root.findViewById(R.id.sublate);
        TextView  subleaves=root.findViewById(R.id.subleavers);
        TextView subtimeoff=root.findViewById(R.id.subtimeoff);
        TextView  subyesterday=root.findViewById(R.id.subyesterday);
        TextView sublast=root.findViewById(R.id.sublast);
        TextView subcurrent=root.findViewById(R.id.subcurrent);
        TextView subcustom=root.findViewById(R.id.subcustom);
        TextView nextconsul=root.findViewById(R.id.nextconsul);
        TextView subdepart=root.findViewById(R.id.subdepart);
        TextView submandal=root.findViewById(R.id.submandal);

        // Loads the font from the app's assets folder, so a missing asset throws here and no view
        // is returned. getActivity() is non-null while onCreateView runs on an attached fragment.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        titltoday.setTypeface(font);
        depart.setTypeface(font);
        mandal.setTypeface(font);
        tittlate.setTypeface(font);
        titlavers.setTypeface(font);
        tittimeoff.setTypeface(font);
        tityesterday.setTypeface(font);
        titlast.setTypeface(font);
        titcurrent.setTypeface(font);
        titcustom.setTypeface(font);
        consul.setTypeface(font);

        // Each call resolves the colour through Resources.getColor(int), which ignores the theme.
        titltoday.setTextColor(getActivity().getResources().getColor(R.color.text_title));
        depart.setTextColor(getActivity().getResources().getColor(R.color.text_title));
        mandal.setTextColor(getActivity().getResources().getColor(R.color.text_title));
        tittlate.setTextColor(getActivity().getResources().getColor(R.color.text_title));
        titlavers.setTextColor(getActivity().getResources().getColor(R.color.text_title));
        tittimeoff.setTextColor(getActivity().getResources().getColor(R.color.text_title));
        tityesterday.setTextColor(getActivity().getResources().getColor(R.color.text_title));
        titlast.setTextColor(getActivity().getResources().getColor(R.color.text_title));
        titcurrent.setTextColor(getActivity().getResources().getColor(R.color.text_title));
        titcustom.setTextColor(getActivity().getResources().getColor(R.color.text_title));
        consul.setTextColor(getActivity().getResources().getColor(R.color.text_title));

        subtoday.setTypeface(font);
        sublate.setTypeface(font);
        subleaves.setTypeface(font);
        subtimeoff.setTypeface(font);
        subyesterday.setTypeface(font);
        sublast.setTypeface(font);
        subcurrent.setTypeface(font);
        subcustom.setTypeface(font);
        subdepart.setTypeface(font);
        submandal.setTypeface(font);

        // Subtitle rows share one colour resource, so changing text_subtitle restyles all of them
        // at once.
        subtoday.setTextColor(getActivity().getResources().getColor(R.color.text_subtitle));
        submandal.setTextColor(getActivity().getResources().getColor(R.color.text_subtitle));
        sublate.setTextColor(getActivity().getResources().getColor(R.color.text_subtitle));
        subleaves.setTextColor(getActivity().getResources().getColor(R.color.text_subtitle));
        subtimeoff.setTextColor(getActivity().getResources().getColor(R.color.text_subtitle));
        subyesterday.setTextColor(getActivity().getResources().getColor(R.color.text_subtitle));
        sublast.setTextColor(getActivity().getResources().getColor(R.color.text_subtitle));
        subcurrent.setTextColor(getActivity().getResources().getColor(R.color.text_subtitle));
        subcustom.setTextColor(getActivity().getResources().getColor(R.color.text_subtitle));
        subdepart.setTextColor(getActivity().getResources().getColor(R.color.text_subtitle));
        // nextconsul gets the subtitle colour here, but the colorPrimary set near the end runs
        // later and replaces it.
        nextconsul.setTextColor(getActivity().getResources().getColor(R.color.text_subtitle));

        // Clickable row containers; each one gets a single listener below that starts a report
        // activity.
        RelativeLayout todaylay=root.findViewById(R.id.today);
        RelativeLayout latecomerslay=root.findViewById(R.id.late);
        RelativeLayout earlyleavelay=root.findViewById(R.id.early);
        RelativeLayout timeofflay=root.findViewById(R.id.timeoff);
        RelativeLayout yesterdaylay=root.findViewById(R.id.yesterday);
        RelativeLayout sevendayslay=root.findViewById(R.id.sevendays);
        RelativeLayout currentmtlay=root.findViewById(R.id.current);
        RelativeLayout customdaylay=root.findViewById(R.id.custom);
        RelativeLayout departlay=root.findViewById(R.id.department);
        RelativeLayout mandallay=root.findViewById(R.id.mandal);
        RelativeLayout consullay=root.findViewById(R.id.customconsul);
        LinearLayout adminlay=(LinearLayout) root.findViewById(R.id.adminlay);

        // StoreData is rebuilt from the activity each time the view is created, so the role is
        // re-read whenever the fragment view is recreated.
        storeData = new StoreData(getActivity());
        // All four role-gated sections start hidden, so a role other than "1", "2" or "3" sees
        // only the eight common report rows.
        departlay.setVisibility(View.GONE);
        mandallay.setVisibility(View.GONE);
        consullay.setVisibility(View.GONE);
        adminlay.setVisibility(View.GONE);

        // These are separate ifs, but one role string can match only one of them. getRole() must
        // be non-null, or equalsIgnoreCase throws. Example: role "1" shows adminlay and the
        // consolidated row, while the department and mandal rows stay hidden.
        if(storeData.getRole().equalsIgnoreCase("1")){
            adminlay.setVisibility(View.VISIBLE);
            consullay.setVisibility(View.VISIBLE);
        }
        // Role "2" reveals only the department row.
        if(storeData.getRole().equalsIgnoreCase("2")){
            departlay.setVisibility(View.VISIBLE);}
        // Role "3" reveals only the mandal row.
        if(storeData.getRole().equalsIgnoreCase("3")){
            mandallay.setVisibility(View.VISIBLE);
        }

        // Every listener builds an explicit Intent with no extras and starts it from the fragment,
        // so closing the report returns to this menu.
        todaylay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), EmployeeTodayReport.class);
                startActivity(i);
            }
        });

        latecomerslay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), EmployeeLateComers.class);
                startActivity(i);
            }
        });

        earlyleavelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), EmployeeEarlyLeavers.class);
                startActivity(i);
            }
        });

        timeofflay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), EmployeeTimeOffList.class);
                startActivity(i);
            }
        });
        yesterdaylay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), EmployeeYesterdayReport.class);
                startActivity(i);
            }
        });
        sevendayslay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), EmployeeLastSevenDays.class);
                startActivity(i);
            }
        });
        currentmtlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), EmployeeCurrentMonth.class);
                startActivity(i);
            }
        });
        customdaylay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), EmployeeCustomDate.class);
                startActivity(i);
            }
        });
        // The consolidated row, visible only for role "1", launches DepartmentWiseView.
        consullay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), DepartmentWiseView.class);
                startActivity(i);
            }
        });
        // The department row, visible only for role "2", launches LocationwiseView.
        departlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), LocationwiseView.class);
                startActivity(i);
            }
        });
        // The mandal row, visible only for role "3", launches MandalView.
        mandallay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), MandalView.class);
                startActivity(i);
            }
        });


        // The icon font renders the arrow glyphs held in the layout text. This is a second
        // createFromAsset call, separate from the regular font above.
        Typeface fontAweSome = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
        todrightarrow.setTypeface(fontAweSome);
        latercomers.setTypeface(fontAweSome);
        earlyLeavers.setTypeface(fontAweSome);
        timerightarrow.setTypeface(fontAweSome);
        yerightarrow.setTypeface(fontAweSome);
        lastsevendaysrightarrow.setTypeface(fontAweSome);
        currentmthrightarrow.setTypeface(fontAweSome);
        customdaterightarrow.setTypeface(fontAweSome);
        mandalarrow.setTypeface(fontAweSome);
        departmentarrow.setTypeface(fontAweSome);
        nextconsul.setTypeface(fontAweSome);

        // Arrows use the fragment's getResources() rather than the activity's, but both resolve
        // the same colour resource.
        todrightarrow.setTextColor(getResources().getColor(R.color.colorPrimary));
        latercomers.setTextColor(getResources().getColor(R.color.colorPrimary));
        earlyLeavers.setTextColor(getResources().getColor(R.color.colorPrimary));
        timerightarrow.setTextColor(getResources().getColor(R.color.colorPrimary));
        yerightarrow.setTextColor(getResources().getColor(R.color.colorPrimary));
        lastsevendaysrightarrow.setTextColor(getResources().getColor(R.color.colorPrimary));
        currentmthrightarrow.setTextColor(getResources().getColor(R.color.colorPrimary));
        customdaterightarrow.setTextColor(getResources().getColor(R.color.colorPrimary));
        departmentarrow.setTextColor(getResources().getColor(R.color.colorPrimary));
        mandalarrow.setTextColor(getResources().getColor(R.color.colorPrimary));
        nextconsul.setTextColor(getResources().getColor(R.color.colorPrimary));

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned the view, and replaces whatever title the host
        // activity showed before.
        getActivity().setTitle("Reports");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
