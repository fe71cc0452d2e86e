// Stand-in for ParticleLib, which writes packets through the real server's internals, see README.
package xyz.xenondevs.particle;

public enum ParticleEffect {
    FIREWORKS_SPARK,
    HEART,
    SPELL_WITCH
}
