// Stand-in for net.lemonsoft.lemonbubble.LemonBubble (LemonBubble4Android, not served by any registry):
// the success bubble FilePDF shows once a report is written, here a toast with a tick.
package net.lemonsoft.lemonbubble;

import android.content.Context;
import android.widget.Toast;

public class LemonBubble {

    /**
     * Shows a success tick with title for about durationMs.
     */
    public static void showRight(Context context, String title, int durationMs) {
        String text = title == null || title.isEmpty() ? "\u2714" : "\u2714 " + title;
        Toast.makeText(context, text, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
