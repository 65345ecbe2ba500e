/*
 * Displays the profile given in the intent extras: name, picture and follower count as three lines
 * of text. Its continue button forwards the same values to Cards. Back returns to a fresh
 * MainActivity and clears the task.
 */
package com.quasatia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasatia.R;
import com.quasatia.utils.Utils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class Profilephoto extends AppCompatActivity {
    CircleImageView iv_profile;
    TextView username, tv_details;
    Button btn_continue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profilephoto);
        btn_continue = findViewById(R.id.btn_continue);
        username = findViewById(R.id.username);
        iv_profile = findViewById(R.id.iv_profile);
        tv_details = findViewById(R.id.tv_details);

        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(Utils.adView(Profilephoto.this));

        // Extras are not null-checked here, so any caller must start this activity with them.
        final Bundle extras = getIntent().getExtras();
        username.setText(extras.getString("UserName"));
        Picasso.get().load(extras.getString("Url")).placeholder(R.drawable.profile).into(iv_profile);
        StringBuilder sb = new StringBuilder();
        // For example, Followers "1200" gives "You have\n1200\nFollowers".
        sb.append("You have\n").append(extras.getString("Followers"))
                .append("\nFollowers");
        tv_details.setText(sb);

        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in1 = new Intent(Profilephoto.this, Cards.class);
                // The name comes from the view, which holds the UserName extra as received, for
                // example "@foo".
                in1.putExtra("UserName", username.getText().toString());
                in1.putExtra("Url", extras.getString("Url"));
                in1.putExtra("Followers", extras.getString("Followers"));
                startActivity(in1);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Starts a fresh MainActivity with a fade, then finishAffinity clears this task, so back
        // does not lead to any earlier screen.
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finishAffinity();
        super.onBackPressed();
    }
}
