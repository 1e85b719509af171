/*
 * Immutable record of a page's map theme, scene and disabled-layer flags. It is filled in through
 * the nested Builder and fixed once build() copies the builder's fields.
 */
package com.baidu.mapframework.app.map;

/**
 * The map layers a page asks for: a map theme, a map scene, and the layers it switches off (bit
 * flags).
 */
public class LayerSwitcher {

    private final int theme;
    private final int scene;
    private final int disabledLayers;

    private LayerSwitcher(Builder builder) {
        this.theme = builder.theme;
        this.scene = builder.scene;
        this.disabledLayers = builder.disabledLayers;
    }

    public int getTheme() {
        return theme;
    }

    public int getScene() {
        return scene;
    }

    public int getDisabledLayers() {
        return disabledLayers;
    }

    public static class Builder {
        private int theme;
        private int scene;
        private int disabledLayers;

        public Builder theme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder scene(int scene) {
            this.scene = scene;
            return this;
        }

        public Builder disable(int layers) {
            // OR-ing accumulates flags, so repeated calls add layers and never clear one:
            // disable(1) then disable(4) leaves 5. Theme and scene, by contrast, keep only the
            // last value set.
            this.disabledLayers |= layers;
            return this;
        }

        public LayerSwitcher build() {
            return new LayerSwitcher(this);
        }
    }
}
