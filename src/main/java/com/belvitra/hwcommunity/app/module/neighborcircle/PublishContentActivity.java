package com.belvitra.hwcommunity.app.module.neighborcircle;

import com.belvitra.hwcommunity.app.module.neighborcircle.ui.NeighborMomentPublishAct;

/**
 * The first generation's publish screen, named by the older neighbour screens, the service-circle
 * pages and the function cards. Publishing is now NeighborMomentPublishAct, so this name opens it.
 */
public class PublishContentActivity extends NeighborMomentPublishAct {
}
