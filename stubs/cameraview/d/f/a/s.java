// Stand-in for CameraView (a 1.x fork) as the app's code names it under an obfuscated name:
// d.f.a.s is GestureAction.
package d.f.a;

public enum s {
    ZOOM, FOCUS_WITH_MARKER
}
