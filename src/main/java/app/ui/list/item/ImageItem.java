package app.ui.list.item;

/**
 * adDialog is the type returned by getType: 1 selects the simple layout in ImageUploader, and 0
 * also loads dialog as an image.
 */
public class ItemData implements MultiItem {
    public int adDialog;
    public String dialog;
    public String currentDialog;
    public String delayHandlerName;
    public String delayHandler;

    /**
     * Fields not passed here stay null.
     */
    public ItemData(String currentDialog, int adDialog) {
        this.currentDialog = currentDialog;
        this.adDialog = adDialog;
    }

    public void setCurrentDialog(String currentDialog) {
        this.currentDialog = currentDialog;
    }

    public String getCurrentDialog() {
        return currentDialog;
    }

    /**
     * This also changes getType, so a rebind can switch the item to another layout and holder.
     */
    public void setAdDialog(int adDialog) {
        this.adDialog = adDialog;
    }

    public String getDelayHandler() {
        return delayHandler;
    }

    public String getDialog() {
        return dialog;
    }

    public void setDelayHandler(String delayHandler) {
        this.delayHandler = delayHandler;
    }

    public String getDelayHandlerName() {
        return delayHandlerName;
    }

    public void setDelayHandlerName(String delayHandlerName) {
        this.delayHandlerName = delayHandlerName;
    }

    public void setDialog(String dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getType() {
        return adDialog;
    }

    public ItemData(String currentDialog, int adDialog, String delayHandler) {
        this.currentDialog = currentDialog;
        this.adDialog = adDialog;
        this.dialog = delayHandler;
    }

    public ItemData(String currentDialog, String delayHandlerName, int adDialog, String dialog) {
        this.currentDialog = currentDialog;
        this.delayHandlerName = delayHandlerName;
        this.adDialog = adDialog;
        this.dialog = dialog;
    }
}
