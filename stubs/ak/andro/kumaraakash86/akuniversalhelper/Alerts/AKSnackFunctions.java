// Stand-in for AKUniversalHelper's AKSnackFunctions (the registry does not serve the library):
// a design-library Snackbar on the activity's content view, coloured by type.
package ak.andro.kumaraakash86.akuniversalhelper.Alerts;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.Snackbar;

public class AKSnackFunctions {

    public enum SnackType {Alert, Success, Info}

    public static void ShowSnackbar(Activity activity, String message, SnackType type) {
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        int color = type == SnackType.Alert ? Color.rgb(198, 40, 40) : type == SnackType.Success ? Color.rgb(46, 125, 50) : Color.rgb(21, 101, 192);
        snackbar.getView().setBackgroundColor(color);
        snackbar.show();
    }
}
