// Stand-in for androidx.emoji's BundledEmojiCompatConfig (androidx.emoji:emoji-bundled), which
// Maven Central does not serve: the EmojiCompat config for the bundled emoji font.
package androidx.emoji.bundled;

import android.content.Context;
import androidx.emoji.text.EmojiCompat;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {

  /**
   * Loads no font, unlike the library's.
   */
  public BundledEmojiCompatConfig(Context context) {}
}
