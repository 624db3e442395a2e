/*
 * Menu screen for complaints. Two buttons open the form for a new complaint or the tracking
 * screen, and both the home button and the back key return to the dashboard. The logout button
 * asks for confirmation before closing the screen. Each forward navigation starts the next
 * activity and then finishes this one.
 */
package pitc.com.qesco.consumerfacilitationapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class   ComplaintsActivity extends AppCompatActivity {

	private Button lodgeComplaintButton;
	private Button trackComplaintButton;
    private Button logoutButton;
	private Button homeButton;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(this,    //navigate to given activity
				DashboardActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaints);

		// The action bar shows only the custom title layout. Zeroing the toolbar's content insets
		// and padding lets that layout span the full width.
		ActionBar actionBar = getSupportActionBar();

		// Show a custom title bar view
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		
		getSupportActionBar().setCustomView(R.layout.titlebarcomplaints);
		
		Toolbar parent =(Toolbar) actionBar.getCustomView().getParent();
		parent.setContentInsetsAbsolute(0, 0);

		parent.setPadding(0,0,0,0);

		TextView title = findViewById(R.id.tv_title);

		lodgeComplaintButton = findViewById(R.id.btn_lodgeacomplaint);
		lodgeComplaintButton.setOnClickListener(new View.OnClickListener() { //listen for click event

			@Override
			public void onClick(View v) { //listen for click event

				Intent intent = new Intent(ComplaintsActivity.this,
						ComplainantInfoActivity.class);
				// Empty strings for all five extras open the complainant form with nothing filled
				// in.
				intent.putExtra("ref_No", "");
				intent.putExtra("mobile", "");
				intent.putExtra("name", "");
				intent.putExtra("nearestplace", "");
				intent.putExtra("indicator", "");
				startActivity(intent);
				finish();
			}
		});

		trackComplaintButton = findViewById(R.id.btn_trackacomplaint);
		trackComplaintButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ComplaintsActivity.this,
						TrackComplaintActivity.class);
				startActivity(intent);
				finish();
			}
		});

		homeButton = findViewById(R.id.btn_home);

		homeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ComplaintsActivity.this,
						DashboardActivity.class);
				startActivity(intent);
				finish();
			}
		});
		logoutButton = findViewById(R.id.btn_logout);

		logoutButton.setOnClickListener(new View.OnClickListener() { // listen for click event

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ComplaintsActivity.this);
				builder.setTitle("Really Exit?");
				builder.setMessage("Are you sure you want to exit?");

				// The null listener means declining simply dismisses the dialog.
				builder.setNegativeButton(android.R.string.no, null);
				builder.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Calls the base class back handling directly, skipping the
								// override above. Confirming therefore only closes this screen and
								// does not open the dashboard.
								ComplaintsActivity.super.onBackPressed();
							}

						});
				builder.create().show();
			}	
		});

	}
}
