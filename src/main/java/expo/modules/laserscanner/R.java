package expo.modules.laserscanner;

public final class R {
  private R() {}
}
