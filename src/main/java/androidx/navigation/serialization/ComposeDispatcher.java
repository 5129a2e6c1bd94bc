/*
 * Packs several three-argument callbacks into one class. The constructor stores a selector and two
 * captured values, and invoke casts those values and its own three arguments to the types the
 * chosen branch needs, then forwards them. Branches 1 to 5 receive a Composer and an Integer as
 * their last two arguments. Branch 0 works on a map and a RouteBuilder, while branch 6 and the
 * default branch release an AdapterInfo.
 */
package androidx.navigation.serialization;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.Shape;
import androidx.navigation.NavType;

import com.adapty.ui.AdaptyUI;
import com.adapty.ui.internal.text.TextResolver;
import com.adapty.ui.internal.ui.ModifierKt;
import com.adapty.ui.internal.ui.element.BaseProps;
import com.adapty.ui.internal.ui.element.UIElement;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import qj.AdapterInfo;
import qj.LockWaiter;

import zi.ImpressionFailedCallback;

/**
 * Three-argument callback bound to two captured values; the body is chosen by {@code selector}.
 */
public final class ComposeDispatcher implements ImpressionFailedCallback {
    public final Object argument;
    /**
     * Picks the branch that invoke runs. Any value outside 0 to 6 runs the default branch, which
     * casts target to AdapterInfo and argument to LockWaiter, so a mismatched non-null pair throws
     * ClassCastException.
     */
    public final int selector;
    public final Object target;

    public ComposeDispatcher(final int selector, final Object target, final Object argument) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        switch (this.selector) {
            default: {
                final AdapterInfo lock = (AdapterInfo)this.target;
                final LockWaiter waiter = (LockWaiter)this.argument;
                // Record the waiter's owner before releasing the lock on its behalf.
                AdapterInfo.OWNER_UPDATER.set(lock, waiter.owner);
                lock.unlock(waiter.owner);
                // Unit.INSTANCE fills the Object return type of the callback, and this branch
                // ignores all three invoke arguments.
                return Unit.INSTANCE;
            }
            // Case 6 is the callback that TripleDispatcher builds for its selector 2. Here
            // argument is the owner value itself, passed straight to unlock without the updater
            // write done in the default branch.
            case 6: {
                ((AdapterInfo)this.target).unlock(this.argument);
                return Unit.INSTANCE;
            }
            case 5: {
                return ModifierKt.e((BaseProps)this.target, (Function0)this.argument, (Modifier)o, (Composer)o2, (Integer)o3);
            }
            case 4: {
                return ModifierKt.c((com.adapty.ui.internal.ui.attributes.Shape)this.target, (Function0)this.argument, (Modifier)o, (Composer)o2, (Integer)o3);
            }
            case 3: {
                return ModifierKt.s((UIElement)this.target, (Function0)this.argument, (Modifier)o, (Composer)o2, (Integer)o3);
            }
            case 2: {
                return ModifierKt.j((AdaptyUI.LocalizedViewConfiguration.Asset.Composite)this.target, (Shape)this.argument, (Modifier)o, (Composer)o2, (Integer)o3);
            }
            case 1: {
                // Branch 1 is the only Composer branch whose first call argument is a String
                // rather than a Modifier.
                return TextResolver.a((ImageBitmap)this.target, (ColorFilter)this.argument, (String)o, (Composer)o2, (Integer)o3);
            }
            case 0: {
                // Branch 0 keeps the captured map and RouteBuilder first, then passes o, o2 and o3
                // as Integer, String and NavType.
                return RouteSerializerKt.a((Map)this.target, (RouteBuilder)this.argument, (Integer)o, (String)o2, (NavType)o3);
            }
        }
    }
}
