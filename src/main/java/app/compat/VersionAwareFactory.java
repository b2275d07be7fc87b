package app.compat;

import java.lang.reflect.Field;

import kotlin.random.Random;

/**
 * Returns a {@link kotlin.random.jdk8.PlatformThreadLocalRandom} as the {@link Random} when the SDK level is 34 or higher,
 * or when it cannot be determined.
 */
public class VersionAwareFactory extends kotlin.internal.jdk7.JDK7PlatformImplementations {

  /**
   * Checks if the current SDK is unknown or equal to or above the passed in parameter value.
   */
  private boolean supportsApi(int minLevel) {
    // An unknown SDK level counts as supported.
    Integer sdkInt = SdkIntHolder.sdkInt;
    if (sdkInt == null || sdkInt >= minLevel) {
      return true;
    }
    return false;
  }

  @Override
  public Random defaultPlatformRandom() {
    // Level 34 or higher, or unknown, yields PlatformThreadLocalRandom. Otherwise the superclass decides.
    if (supportsApi(34)) {
      return new kotlin.random.jdk8.PlatformThreadLocalRandom();
    } else {
      return super.defaultPlatformRandom();
    }
  }


  /**
   * SDK level read by reflection; null if it is unavailable or not positive.
   */
  private static final class SdkIntHolder {
    public static final SdkIntHolder INSTANCE = new SdkIntHolder();

    public static final Integer sdkInt;

    static {
      Integer level;
      try {
        // Reflection avoids a hard dependency on android.os.Build. Any Throwable yields null.
        Class<?> buildClass = Class.forName("android.os.Build$VERSION");
        Field field = buildClass.getField("SDK_INT");
        Object fieldValue = field.get(null);

        if (fieldValue instanceof Integer) {
          level = (Integer) fieldValue;

        } else {
          level = null;
        }
      } catch (Throwable th) {
        level = null;
      }

      // Zero or negative levels are treated as unknown.
      sdkInt = (level == null || level <= 0) ? null : level;
    }
  }
}
