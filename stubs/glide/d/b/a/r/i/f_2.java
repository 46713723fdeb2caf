// Stand-in for Glide 4 as the app's code names it under an obfuscated name: d.b.a.r.i.f_2 is
// com.bumptech.glide.request.target.SimpleTarget; c() (onResourceReady) gets the loaded resource
// on the main thread.
package d.b.a.r.i;

import d.b.a.r.j.b_2;

public abstract class f_2<Z> {

    public abstract void c(Z resource, b_2<? super Z> transition);
}
