/*
 * Factory base that holds a Context and a model Class in untyped fields. c builds an e_2 from
 * them, with two loaders fetched from the y factory, one for File and one for Uri models, both
 * producing the held class.
 */
package o1;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import n1.q_2;
import n1.r_2;
import n1.y;

public abstract class b implements r_2 {
    public Object b_3;
    public Object c;

    public b() {
    }

    @Override
    public q_2 c(y factory) {
        return new e_2((Context) this.b_3, factory.b(File.class, (Class) this.c), factory.b(Uri.class, (Class) this.c), (Class) this.c);
    }

    public b(Context context, Class modelClass) {
        this.b_3 = context;
        this.c = modelClass;
    }
}
