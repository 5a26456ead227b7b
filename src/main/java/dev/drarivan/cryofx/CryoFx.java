/*
 * Holds the mod id and the one shared logger used across the mod; never instantiated.
 */
package dev.drarivan.cryofx;

import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

public final class CryoFx {

    public static final String MOD_ID = "cryofx";
    public static final Logger LOG = LogUtils.getLogger();

    private CryoFx() {
    }
}
