/*
 * Slides the picker's main panel up from below its own height once layout is done, then hands off
 * to PanelEnterListener to load the widget list.
 */
package com.ralrefen.openlauncher.activity;

class PanelEnterRunnable implements Runnable {
    final WidgetChoose activity;
    PanelEnterRunnable(WidgetChoose activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.binding.mainPanel.setTranslationY(activity.binding.mainPanel.getHeight());
        activity.binding.mainPanel.setAlpha(1f);
        activity.animating = true;
        activity.binding.mainPanel.animate().translationY(0).setListener(new PanelEnterListener(this)).start();
    }
}
