/*
 * A supplier whose get() passes a captured loader and argument to a factory method on
 * ProgressiveMediaSource.Factory, SingleSampleMediaSource.Factory or DelegateFactoryLoader, chosen
 * by kind.
 */
package androidx.media3.exoplayer.source;

import androidx.media3.common.util.Consumer;
import androidx.media3.datasource.DataSource;

public final class m_2 implements s9.n_2 {
    // Selects which factory call this supplier performs.
    public final int b;
    public final Object c;
    public final Object d;

    public m_2(int kind, Object loader, Object argument) {
        this.b = kind;
        this.c = loader;
        this.d = argument;
    }

    @Override
    public final Object get() {
        switch (this.b) {
            // For kinds 0 and 1, c must be an s9.n_2 and d a Consumer. For any other kind, c must
            // be a DelegateFactoryLoader and d a DataSource.Factory, or the casts throw.
            case 0:
                return ProgressiveMediaSource.Factory.b((s9.n_2) this.c, (Consumer) this.d);
            case 1:
                return SingleSampleMediaSource.Factory.a((s9.n_2) this.c, (Consumer) this.d);
            default:
                return DefaultMediaSourceFactory.DelegateFactoryLoader.c((DefaultMediaSourceFactory.DelegateFactoryLoader) this.c, (DataSource.Factory) this.d);
        }
    }
}
