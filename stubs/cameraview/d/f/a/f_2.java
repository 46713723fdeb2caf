// Stand-in for CameraView (a 1.x fork) as the app's code names it under an obfuscated name:
// d.f.a.f_2 is CameraListener; h() gets a taken picture (JPEG bytes and its rotation).
package d.f.a;

public abstract class f_2 {

    public void h(byte[] jpeg, int rotation) {
    }
}
