// Stand-in for CameraView (a 1.x fork) as the app's code names it under an obfuscated name:
// d.f.a.r is Gesture.
package d.f.a;

public enum r {
    PINCH, TAP
}
