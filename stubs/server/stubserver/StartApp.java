package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradalio.intechboro.Harness;
import com.bradalio.intechboro.R;
import com.bradalio.intechboro.achahilimi;
import com.bradalio.intechboro.calanigan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command, not a test: starts the stand-in server, points the app at it,
 * launches calanigan in Robolectric (the app's host here), follows it to achahilimi and prints what
 * the home screen shows. Run it with: mvn -q test -Dtest=StartApp [-Dcatalogue=FILE]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Harness.startServer();
        calanigan launcher = Robolectric.buildActivity(calanigan.class).setup().get();
        Harness.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        achahilimi main = Robolectric.buildActivity(achahilimi.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        Harness.waitFor(() -> main.findViewById(R.id.progressBar).getVisibility() == View.GONE);

        System.out.println("== Home screen ==");
        System.out.println("App name:   " + this.<TextView>view(main, R.id.textapp).getText());
        System.out.println("Update bar: " + (view(main, R.id.updatehome).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        ViewGroup slider = view(main, R.id.ContainerSlider);
        if (slider.getChildCount() > 0) {
            System.out.println("Slides:     " + Harness.rows((RecyclerView) slider.getChildAt(0), R.id.slide_title));
        }
        System.out.println("Categories: " + Harness.rows(view(main, R.id.cat_home), R.id.cat_text));
        if (view(main, R.id.moviebesar).getVisibility() == View.VISIBLE) {
            System.out.println("Featured:   " + Harness.rows(view(main, R.id.rv_moviebesar), R.id.text));
        }
        for (int i = 0; i < Harness.SECTIONS.length; i++) {
            if (view(main, Harness.SECTIONS[i]).getVisibility() == View.VISIBLE) {
                System.out.println("Section " + (i + 1) + ":  " + this.<TextView>view(main, Harness.SECTION_TITLES[i]).getText()
                        + " " + Harness.rows(view(main, Harness.SECTION_ROWS[i]), R.id.text));
            }
        }
        Dialog message = ShadowDialog.getLatestDialog();
        if (message != null && message.isShowing()) {
            System.out.println("Message:    " + ((TextView) message.findViewById(R.id.title)).getText()
                    + ": " + ((TextView) message.findViewById(R.id.text_msg)).getText());
        }
    }

    private <T extends View> T view(achahilimi main, int id) {
        return main.findViewById(id);
    }
}
