// Stand-in for Glide 4 as the app's code names it under an obfuscated name: d.b.a.r.j.b_2 is
// com.bumptech.glide.request.transition.Transition, the animation a target may run on showing a
// resource. This stand-in runs none and hands targets null.
package d.b.a.r.j;

public interface b_2<R> {
}
