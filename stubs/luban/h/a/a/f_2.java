// Stand-in for Luban (image compression) as the app's code names it under an obfuscated name:
// h.a.a.f_2 is OnCompressListener: a() onStart, b() onError, c() onSuccess (once per image,
// on the main thread, in the order the images were given).
package h.a.a;

import java.io.File;

public interface f_2 {

    void a();

    void b(Throwable e);

    void c(File file);
}
