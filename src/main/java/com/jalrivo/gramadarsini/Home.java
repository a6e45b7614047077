/*
 * Chooses the first screen at launch. It makes sure an organisation id is stored, sends a user
 * whose login flag is "1" straight to MainActivity, and otherwise shows a login button and a guest
 * button.
 */
package com.jalrivo.gramadarsini;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.Ecotourism.EcotourismLoginAct;

/**
 * The launcher: an employee signs in, a guest goes to ecotourism. A signed-in employee goes
 * straight to the employee home.
 */
public class Home extends AppCompatActivity {
    StoreData storeData;
    Button login, guest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        storeData = new StoreData(Home.this);
        // Guest screens send the organisation before anyone signs in.
        if (storeData.getOrganization_id().equals("")) {
            // Only an empty stored value is replaced by BaseUrl.org_id, so a value stored earlier
            // survives later launches.
            storeData.setOrganization_id(BaseUrl.org_id);
        }
        // Only the exact string "1" counts as signed in. finish() removes this screen from the
        // back stack, and return skips the button setup, which this path does not need.
        if (storeData.getUserlogin().equals("1")) {
            startActivity(new Intent(Home.this, MainActivity.class));
            finish();
            return;
        }
        login = (Button) findViewById(R.id.login);
        guest = (Button) findViewById(R.id.guest);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, LoginActivity.class));
            }
        });
        guest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, EcotourismLoginAct.class));
            }
        });
    }
}
