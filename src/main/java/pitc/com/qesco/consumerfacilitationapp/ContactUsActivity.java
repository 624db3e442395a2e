/*
 * Contact screen with a custom title bar, where tapping the email text opens a draft email with a
 * fixed recipient, subject and opening line. The back key leads to InformationActivity.
 */
package pitc.com.qesco.consumerfacilitationapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class ContactUsActivity extends AppCompatActivity {
	
	 TextView emailTextView;

	 @Override
		public void onBackPressed() {
			super.onBackPressed();
			Intent intent = new Intent(getApplicationContext(),    //navigate to given activity
					InformationActivity.class);
			startActivity(intent);
			finish();
		}
			

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_us);
		
		ActionBar actionBar = getSupportActionBar();

		// Show a custom title bar view
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.titlebarcontactus);
		
		// The custom title view sits inside a Toolbar; its insets and padding are zeroed so the
		// view fills the whole bar.
		Toolbar parent =(Toolbar) actionBar.getCustomView().getParent();
		parent.setContentInsetsAbsolute(0, 0);

		parent.setPadding(0,0,0,0);
		
		emailTextView = findViewById(R.id.tv_email);
		
		emailTextView.setOnClickListener(new View.OnClickListener() {
			
		

			@Override
			public void onClick(View v) {
				// ACTION_SENDTO with a mailto URI offers only apps that handle that scheme.
				// Wrapping it in a chooser lets the user pick an app each time.
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
		                "mailto","feedback@support.example", null ));

		        intent.putExtra(Intent.EXTRA_SUBJECT, "Grid Connect Mobile Application");

		        intent.putExtra(Intent.EXTRA_TEXT, "Feedback/Suggestions: \n");

		        startActivity(Intent.createChooser(intent, "Send email..."));
				
			}
		});

	}

}
