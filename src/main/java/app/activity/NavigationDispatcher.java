/*
 * A single Function1 class serves thirty different lambdas, chosen by the kind fixed at
 * construction. Kind 0 registers its string argument with Adapty as an integration identifier and
 * returns Unit. Kinds 1 to 28 and the default cast the argument to the type their branch expects
 * and return whatever the matching static navigation or Room helper returns. A caller must pair
 * each kind with the right argument type, because a mismatch fails with ClassCastException at the
 * cast.
 */
package app.activity;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.navigation.ActivityNavigator;
import androidx.navigation.AnimBuilder;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavControllerViewModelKt;
import androidx.navigation.NavDeepLinkBuilder;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphBuilder;
import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.Navigation;
import androidx.navigation.Navigator;
import androidx.navigation.PopUpToBuilder;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.internal.NavBackStackEntryImpl;
import androidx.navigation.internal.NavControllerImpl;
import androidx.navigation.internal.NavGraphImpl;
import androidx.room.RoomRawQuery;
import androidx.room.TransactorKt;
import androidx.room.TriggerBasedInvalidationTracker;
import androidx.sqlite.SQLiteStatement;

import app.listeners.TransformFunctions;

import com.adapty.Adapty;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NavigationDispatcher implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        // Any kind above 28, or any negative kind, falls through to the default branch, so an
        // out-of-range kind is treated as a SQLiteStatement call rather than rejected.
        switch (this.kind) {
            case 0:
                // The string is stored under a fixed key, with TransformFunctions(17) passed as
                // the callback; the value is sent as given, with no null check here.
                Adapty.setIntegrationIdentifier("one_signal_subscription_id", (String) obj, new TransformFunctions(17));
                return Unit.INSTANCE;
            case 1:
                // Kinds 1, 4, 6 and 7 each take a Context and differ only in the helper they call.
                Context context = (Context) obj;
                return ActivityNavigator.c(context);
            case 2:
                AnimBuilder animBuilder = (AnimBuilder) obj;
                return NavController.f(animBuilder);
            case 3:
                // Kinds 3, 11, 12 and 13 take a PopUpToBuilder, even though the local names say
                // options builder.
                PopUpToBuilder navOptionsBuilder = (PopUpToBuilder) obj;
                return NavController.d(navOptionsBuilder);
            case 4:
                Context context2 = (Context) obj;
                return NavController.a(context2);
            case 5:
                // Kinds 5, 18 and 19 take CreationExtras, the extras supplied when a ViewModel is
                // created.
                CreationExtras creationExtras = (CreationExtras) obj;
                return NavControllerViewModelKt.a(creationExtras);
            case 6:
                Context context3 = (Context) obj;
                return NavDeepLinkBuilder.b(context3);
            case 7:
                Context context4 = (Context) obj;
                return NavDeepLinkBuilder.a(context4);
            case 8:
                // Kinds 8, 9, 10, 21, 22, 23 and 26 take a NavDestination.
                NavDestination navDestination = (NavDestination) obj;
                return NavDestination.Companion.a(navDestination);
            case 9:
                NavDestination navDestination2 = (NavDestination) obj;
                return NavGraph.Companion.a(navDestination2);
            case 10:
                NavDestination navDestination3 = (NavDestination) obj;
                return NavGraphBuilder.a(navDestination3);
            case 11:
                PopUpToBuilder navOptionsBuilder2 = (PopUpToBuilder) obj;
                return NavOptionsBuilder.c(navOptionsBuilder2);
            case 12:
                PopUpToBuilder navOptionsBuilder3 = (PopUpToBuilder) obj;
                return NavOptionsBuilder.b(navOptionsBuilder3);
            case 13:
                PopUpToBuilder navOptionsBuilder4 = (PopUpToBuilder) obj;
                return NavOptionsBuilder.a(navOptionsBuilder4);
            case 14:
                // Kinds 14 and 15 take a View.
                View view = (View) obj;
                return Navigation.a(view);
            case 15:
                View view2 = (View) obj;
                return Navigation.b(view2);
            case 16:
                // Kinds 16 and 25 take a NavOptionsBuilder.
                NavOptionsBuilder navOptionsBuilder5 = (NavOptionsBuilder) obj;
                return Navigator.a(navOptionsBuilder5);
            case 17:
                // Kind 17 takes a Pair.
                Pair pair = (Pair) obj;
                return FragmentNavigator.f(pair);
            case 18:
                CreationExtras creationExtras2 = (CreationExtras) obj;
                return FragmentNavigator.k(creationExtras2);
            case 19:
                CreationExtras creationExtras3 = (CreationExtras) obj;
                return NavBackStackEntryImpl.a(creationExtras3);
            case 20:
                // Kinds 20 and 24 take a NavBackStackEntry.
                NavBackStackEntry backStackEntry = (NavBackStackEntry) obj;
                return NavControllerImpl.d(backStackEntry);
            case 21:
                NavDestination navDestination4 = (NavDestination) obj;
                return NavControllerImpl.j(navDestination4);
            case 22:
                NavDestination navDestination5 = (NavDestination) obj;
                return NavControllerImpl.k(navDestination5);
            case 23:
                NavDestination navDestination6 = (NavDestination) obj;
                return NavControllerImpl.m(navDestination6);
            case 24:
                NavBackStackEntry backStackEntry2 = (NavBackStackEntry) obj;
                return NavControllerImpl.e(backStackEntry2);
            case 25:
                NavOptionsBuilder navOptionsBuilder6 = (NavOptionsBuilder) obj;
                return NavControllerImpl.l(navOptionsBuilder6);
            case 26:
                NavDestination navDestination7 = (NavDestination) obj;
                return NavGraphImpl.a(navDestination7);
            case 27:
                // Kinds 27, 28 and the default take a SQLiteStatement, which is handed to Room
                // helpers.
                SQLiteStatement sQLiteStatement = (SQLiteStatement) obj;
                return RoomRawQuery.a(sQLiteStatement);
            case 28:
                SQLiteStatement sQLiteStatement2 = (SQLiteStatement) obj;
                return TransactorKt.a(sQLiteStatement2);
            default:
                SQLiteStatement sQLiteStatement3 = (SQLiteStatement) obj;
                return TriggerBasedInvalidationTracker.c(sQLiteStatement3);
        }
    }
    /**
     * Fixed for the life of the instance, so one object always runs the same branch.
     */
    private final int kind;
    public NavigationDispatcher(int i) {
        this.kind = i;
    }
}
