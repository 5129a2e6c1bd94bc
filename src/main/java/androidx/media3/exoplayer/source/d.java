/*
 * Supplies an object on demand: it keeps a loader class and a data source factory, and each get()
 * passes both to one of three static DelegateFactoryLoader methods, chosen by the kind given at
 * construction.
 */
package androidx.media3.exoplayer.source;

import androidx.media3.datasource.DataSource;

public final class d implements s9.n_2 {
    // Selects which delegate factory loader call this supplier performs.
    public final int b;
    public final Class c;
    public final DataSource.Factory d;

    public d(Class loaderClass, DataSource.Factory dataSourceFactory, int kind) {
        this.b = kind;
        this.c = loaderClass;
        this.d = dataSourceFactory;
    }

    @Override
    public final Object get() {
        switch (this.b) {
            case 0:
                return DefaultMediaSourceFactory.DelegateFactoryLoader.a(this.c, this.d);
            case 1:
                return DefaultMediaSourceFactory.DelegateFactoryLoader.e(this.c, this.d);
            // Kind 2 and any other value outside 0 and 1 fall through to d.
            default:
                return DefaultMediaSourceFactory.DelegateFactoryLoader.d(this.c, this.d);
        }
    }
}
