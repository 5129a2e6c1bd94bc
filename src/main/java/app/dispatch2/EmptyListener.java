/*
 * A pl1 instance with no members, so any pl1 behaviour comes from the interface itself.
 */
package app.dispatch2;

import yads.pl1;

public final class EmptyListener implements pl1 {
}
