/*
 * A settings screen fragment that inflates the settings layout and turns three of its views into
 * entry points: two open the Departments and HeadQuarters activities, and one shows
 * ChangePasswordAlert as a dialog.
 */
package com.jalrivo.gramadarsini;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Settings of the organisation and the account: departments, head quarters and the password.
 */
public class Settings extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.settings, container, false);
        root.findViewById(R.id.department).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Departments.class));
            }
        });
        root.findViewById(R.id.head_quarter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HeadQuarters.class));
            }
        });
        root.findViewById(R.id.changepassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the host activity's fragment manager, so the dialog belongs to the activity
                // rather than to this fragment.
                new ChangePasswordAlert().show(getActivity().getSupportFragmentManager(), "changepassword");
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here, after the view exists, so the host activity's title changes each time this
        // fragment's view is created.
        getActivity().setTitle("Settings");
    }
}
