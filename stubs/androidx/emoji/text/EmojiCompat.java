// Stand-in for androidx.emoji's EmojiCompat (androidx.emoji:emoji), which Maven Central does not
// serve. It holds its config; the platform's emoji font draws the emoji. The app's code sets the
// shared instance itself, so the instance, its lock and the constructor are public here.
package androidx.emoji.text;

public class EmojiCompat {

  public static final Object sInstanceLock = new Object();

  public static volatile EmojiCompat sInstance;

  private final Config config;

  /**
   * Starts no metadata load, unlike the library's constructor.
   */
  public EmojiCompat(Config config) {
    this.config = config;
  }

  public abstract static class Config {}
}
