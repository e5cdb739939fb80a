/*
 * Every callback first checks the held view, so events that arrive after destroy() are dropped
 * without touching any view. A location or a failure closes the progress display before a line is
 * added to the text. Process-type changes only replace the progress message and never add text.
 */
package talverix.app.utils;

import android.location.Location;
import android.text.TextUtils;

import com.yayandroid.locationmanager.constants.FailType;
import com.yayandroid.locationmanager.constants.ProcessType;

/**
 * Turns location events into text for a SampleView: a fix or a failure is added to the view's
 * text, and each step of the request becomes the progress message. After destroy() events are
 * ignored.
 */
public class SamplePresenter {

    /**
     * Not final, since destroy() sets it to null; the null check in each callback relies on that.
     */
    private SampleView sampleView;

    public SamplePresenter(SampleView view) {
        this.sampleView = view;
    }

    public void onLocationChanged(Location location) {
        if (sampleView == null) return;
        sampleView.dismissProgress();
        // Uses Java's default double formatting, one value per line, e.g. "Latitude: 12.5" then
        // "Longitude: 77.25".
        appendText("Latitude: " + location.getLatitude() + "\nLongitude: " + location.getLongitude());
    }

    public void onLocationFailed(int failType) {
        if (sampleView == null) return;
        sampleView.dismissProgress();
        // Compared with the library's FailType constants; any other value gets the generic
        // message.
        switch (failType) {
            case FailType.PERMISSION_DENIED:
                appendText("Couldn't get location, because the location permission was denied");
                break;
            case FailType.PROVIDERS_DISABLED:
                appendText("Couldn't get location, because location services are turned off");
                break;
            default:
                appendText("Couldn't get location");
                break;
        }
    }

    public void onProcessTypeChanged(int processType) {
        if (sampleView == null) return;
        // An unknown process type falls back to the generic progress text.
        switch (processType) {
            case ProcessType.ASKING_PERMISSIONS:
                sampleView.updateProgress("Asking for the location permission...");
                break;
            case ProcessType.GETTING_LOCATION_FROM_GPS_PROVIDER:
                sampleView.updateProgress("Getting location from GPS...");
                break;
            case ProcessType.GETTING_LOCATION_FROM_NETWORK_PROVIDER:
                sampleView.updateProgress("Getting location from the network...");
                break;
            default:
                sampleView.updateProgress("Getting location...");
                break;
        }
    }

    public void destroy() {
        sampleView = null;
    }

    /**
     * Adds a line under the view's current text.
     */
    private void appendText(String line) {
        // A null or empty current text gives just the new line with no leading newline; otherwise
        // current text "A" and line "B" give "A", a newline, then "B".
        String text = sampleView.getText();
        sampleView.setText(TextUtils.isEmpty(text) ? line : text + "\n" + line);
    }

    /**
     * Implemented by the screen: getText and setText let the presenter build up lines, and the
     * other two drive the progress display.
     */
    public interface SampleView {

        String getText();

        void setText(String text);

        void updateProgress(String text);

        void dismissProgress();
    }
}
