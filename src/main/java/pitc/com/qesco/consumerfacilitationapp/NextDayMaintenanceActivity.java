/*
 * Shows tomorrow's hour-by-hour supply state as ON or OFF in a two-column list, using data passed
 * in the launching Intent. It reads 24 hourly maintenance values, a planned schedule array and an
 * interval label array, and works out each hour's state. It then adds 12 rows, each pairing an
 * hour with the one twelve places later. The back button only finishes the activity.
 */
package pitc.com.qesco.consumerfacilitationapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class NextDayMaintenanceActivity extends AppCompatActivity {

     private ImageView backButton;
     private ListView maintenanceListView;
    /**
     * Array adapter filled once in onCreate; currentRow only holds the row being added.
     */
    MaintenanceAdapter maintenanceAdapter;
    MaintenanceRow currentRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next_day_maintenance);

        backButton =findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Every extra from TomorrowMaintenance01 to TomorrowMaintenance24 must be present; a
        // missing one is null, and the equals check below then throws NullPointerException.
        Intent maintenanceIntent=getIntent();
        String[] getTomorrowMaintenanceString =new String[24];
        getTomorrowMaintenanceString[0]=maintenanceIntent.getStringExtra("TomorrowMaintenance01");
        getTomorrowMaintenanceString[1]=maintenanceIntent.getStringExtra("TomorrowMaintenance02");
        getTomorrowMaintenanceString[2]=maintenanceIntent.getStringExtra("TomorrowMaintenance03");
        getTomorrowMaintenanceString[3]=maintenanceIntent.getStringExtra("TomorrowMaintenance04");
        getTomorrowMaintenanceString[4]=maintenanceIntent.getStringExtra("TomorrowMaintenance05");
        getTomorrowMaintenanceString[5]=maintenanceIntent.getStringExtra("TomorrowMaintenance06");
        getTomorrowMaintenanceString[6]=maintenanceIntent.getStringExtra("TomorrowMaintenance07");
        getTomorrowMaintenanceString[7]=maintenanceIntent.getStringExtra("TomorrowMaintenance08");
        getTomorrowMaintenanceString[8]=maintenanceIntent.getStringExtra("TomorrowMaintenance09");
        getTomorrowMaintenanceString[9]=maintenanceIntent.getStringExtra("TomorrowMaintenance10");
        getTomorrowMaintenanceString[10]=maintenanceIntent.getStringExtra("TomorrowMaintenance11");
        getTomorrowMaintenanceString[11]=maintenanceIntent.getStringExtra("TomorrowMaintenance12");
        getTomorrowMaintenanceString[12]=maintenanceIntent.getStringExtra("TomorrowMaintenance13");
        getTomorrowMaintenanceString[13]=maintenanceIntent.getStringExtra("TomorrowMaintenance14");
        getTomorrowMaintenanceString[14]=maintenanceIntent.getStringExtra("TomorrowMaintenance15");
        getTomorrowMaintenanceString[15]=maintenanceIntent.getStringExtra("TomorrowMaintenance16");
        getTomorrowMaintenanceString[16]=maintenanceIntent.getStringExtra("TomorrowMaintenance17");
        getTomorrowMaintenanceString[17]=maintenanceIntent.getStringExtra("TomorrowMaintenance18");
        getTomorrowMaintenanceString[18]=maintenanceIntent.getStringExtra("TomorrowMaintenance19");
        getTomorrowMaintenanceString[19]=maintenanceIntent.getStringExtra("TomorrowMaintenance20");
        getTomorrowMaintenanceString[20]=maintenanceIntent.getStringExtra("TomorrowMaintenance21");
        getTomorrowMaintenanceString[21]=maintenanceIntent.getStringExtra("TomorrowMaintenance22");
        getTomorrowMaintenanceString[22]=maintenanceIntent.getStringExtra("TomorrowMaintenance23");
        getTomorrowMaintenanceString[23]=maintenanceIntent.getStringExtra("TomorrowMaintenance24");

        // Both arrays must be present with at least 24 entries, because the loops index up to 23;
        // a missing planned array makes the log line below throw.
        String[]  getTomorrowPlannedShed =maintenanceIntent.getStringArrayExtra("Planned_Schedule_Array");
        String[]  interval_after_LS =maintenanceIntent.getStringArrayExtra("Intervals");
        Log.w("DevTomorrowPlanned",""+getTomorrowPlannedShed[0]);

        //check ON/OFF for 24 Hours schedule
        for(int i=0;i<24;i++)
        {
            // A maintenance value of "0" means ON and anything else means OFF. An ON hour then
            // becomes OFF when the planned schedule holds exactly "OFF". For example, "0" with
            // planned "OFF" gives OFF, "0" with planned "ON" gives ON, and "1" gives OFF whatever
            // the plan says.
            if (getTomorrowMaintenanceString[i].equals("0"))
            {getTomorrowMaintenanceString[i] = "ON";}
            else
            {
                getTomorrowMaintenanceString[i] = "OFF";
            }

            if(getTomorrowMaintenanceString[i].equals("ON") && getTomorrowPlannedShed[i].equals("OFF"))
            {
                getTomorrowMaintenanceString[i]= getTomorrowPlannedShed[i];
            }
        }

        maintenanceListView = findViewById(R.id.maintenance_listView);
        maintenanceListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Uses the application context and the row layout; setNotifyOnChange(true) refreshes the
        // list after each add.
        maintenanceAdapter= new MaintenanceAdapter(getApplication(),R.layout.maintenance_row_layout);
        maintenanceAdapter.setNotifyOnChange(true);
        maintenanceListView.setAdapter(maintenanceAdapter);

            // Each row pairs hour i with hour i + 12
            for(int i=0;i<12;i++)
            {
                // Row 0 shows interval and state for indexes 0 and 12, and row 11 shows them for
                // indexes 11 and 23.
                currentRow= new MaintenanceRow(interval_after_LS[i],getTomorrowMaintenanceString[i],interval_after_LS[i+12],getTomorrowMaintenanceString[i+12]);
                maintenanceAdapter.add(currentRow);
            }

        for(int i=0;i<24;i++)
        {
            // Logs each final ON/OFF value under a tag that ends with its index.
            Log.w("NextMaintenanceValue"+i,getTomorrowMaintenanceString[i]);
        }

    }
}
