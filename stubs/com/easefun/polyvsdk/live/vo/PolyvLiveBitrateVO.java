/*
 * Stand-in for the Polyv SDK's PolyvLiveBitrateVO: the bitrates a live stream offers.
 */
package com.easefun.polyvsdk.live.vo;

import java.util.ArrayList;
import java.util.List;

public class PolyvLiveBitrateVO {
    private final List<PolyvLiveDefinitionVO> definitions = new ArrayList<>();

    public List<PolyvLiveDefinitionVO> getDefinitions() {
        return definitions;
    }
}
