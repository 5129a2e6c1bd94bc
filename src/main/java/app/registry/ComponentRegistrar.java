/*
 * Single-method callback that receives a RenderState to register into.
 */
package app.registry;

import org.jetbrains.annotations.NotNull;

import app.render.RenderState;

public interface ComponentRegistrar {
    void register(@NotNull RenderState registry);
}
