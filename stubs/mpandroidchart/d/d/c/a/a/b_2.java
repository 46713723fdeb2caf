// Stand-in for MPAndroidChart 3.x as the app's code names it under an obfuscated name: d.d.c.a.a.b_2
// is animation.Easing; its nested c_2 is EasingOption.
package d.d.c.a.a;

public class b_2 {

    public enum c_2 {
        /**
         * Only EaseInOutQuad here, while the library's EasingOption has many more curves.
         */
        EaseInOutQuad
    }
}
