// Stand-in for Architectury's Platform: the environment that the loader set.
package dev.architectury.platform;

import dev.architectury.utils.Env;
import net.fabricmc.loader.Knot;

public final class Platform {
    public static Env getEnvironment() {
        return Knot.environment;
    }
}
