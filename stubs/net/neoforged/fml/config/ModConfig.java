// Stand-in for FML's ModConfig: the config kinds.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        COMMON
    }
}
