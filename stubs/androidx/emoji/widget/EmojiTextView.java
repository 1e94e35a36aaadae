// Stand-in for androidx.emoji's EmojiTextView (androidx.emoji:emoji), which Maven Central does not
// serve: a TextView that shows its text with the platform's emoji font.
package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Adds no emoji processing, unlike the library.
 */
public class EmojiTextView extends TextView {

  public EmojiTextView(Context context) {
    super(context);
  }

  public EmojiTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
