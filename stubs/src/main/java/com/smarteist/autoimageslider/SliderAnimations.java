// Stand-in for the autoimageslider library's page transforms.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
