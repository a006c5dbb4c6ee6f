/*
 * Routes a click on MainActivity's form by the index fixed at construction. The calculate path
 * writes the form into NumerologyCalculator's static fields and only then starts ResultActivity,
 * so the calculator state is in place when the results open. The repertory path tags its intent
 * with an origin extra of "main".
 */
package app.calendar;

import android.content.Intent;
import android.view.View;

import java.util.Calendar;

import fr.galravio.numerology.MainActivity;
import fr.galravio.numerology.RepertoryActivity;
import fr.galravio.numerology.ResultActivity;

/**
 * The form's buttons: 0 Calculate, 1 the repertory, 2 save.
 */
public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int index;

    public MainClickListener(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                // Same mapping as MainActivity.saveBiodata: firstName from the name field,
                // lastName from the first-names field.
                NumerologyCalculator.firstName = activity.etName.getText().toString().toLowerCase().trim();
                NumerologyCalculator.lastName = activity.etFirstName.getText().toString().toLowerCase().trim();
                // nickname is the first space-separated word of lastName: "anne marie" gives
                // "anne".
                NumerologyCalculator.nickname = (NumerologyCalculator.lastName + " ").split(" ")[0];
                NumerologyCalculator.birthDay = activity.dpBirthdate.getDayOfMonth();
                // DatePicker months are zero-based, so adding 1 stores birthMonth as 1..12.
                NumerologyCalculator.birthMonth = activity.dpBirthdate.getMonth() + 1;
                NumerologyCalculator.birthYear = activity.dpBirthdate.getYear();
                // The results open on the current year and month (1..12).
                Calendar now = Calendar.getInstance();
                NumerologyCalculator.selectedCount = now.get(Calendar.YEAR);
                NumerologyCalculator.selectedIndex = now.get(Calendar.MONTH) + 1;
                activity.startActivity(new Intent(activity, ResultActivity.class));
                return;
            }
            case 1: {
                Intent intent = new Intent(activity, RepertoryActivity.class);
                intent.putExtra("origin", "main");
                activity.startActivity(intent);
                return;
            }
            default:
                // Every index other than 0 and 1 reaches this default, not only 2.
                MainActivity.saveBiodata(activity);
        }
    }
}
