// Stand-in for the autoimageslider library's indicator animations.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    DROP
}
