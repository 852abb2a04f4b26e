package app.settings;

import com.tencent.mmkv.MMKV;

public class GameStore {

    /**
     * Each store is opened by its own ID in multi-process mode, so writes from another process of
     * the app are visible here.
     */
    public static MMKV getAnswerStore() {
        return MMKV.mmkvWithID("GAME_ANSEAR_IDOMS",MMKV.MULTI_PROCESS_MODE);
    }

    public static void setCurrentByNow(long currentByNow){
        getAnswerStore().encode("currentByNow", currentByNow);
    }

    public static long getCurrentByNow() {
        // Returns 0 when nothing has been stored yet.
        return getAnswerStore().decodeLong("currentByNow", 0L);
    }

    public static void setLevel(int level){
        getAnswerStore().encode("level", level);
    }

    public static int getLevel() {
        // Levels default to 1 when never stored, while challengeTimes defaults to 0.
        return getAnswerStore().decodeInt("level",1);
    }

    public static void setChallengeTimes(int times){
        getAnswerStore().encode("challengeTimes", times);
    }

    public static int getChallengeTimes() {
        return getAnswerStore().decodeInt("challengeTimes",0);
    }


    /**
     * Wipes all four stores, so every level, click flag and challenge count goes back to its
     * default.
     */
    public static void clearAll2() {
        getLookPicStore().clearAll();
        getHappyLeeStore().clearAll();
        getAnswerStore().clearAll();
        getLitTreasureStore().clearAll();
    }

    public static MMKV getLookPicStore() {
        return MMKV.mmkvWithID("GAME_LOOK_PIC_IDOMS",MMKV.MULTI_PROCESS_MODE);
    }

    public static void setLookPicClicked(boolean display){

        // The "isClick" key name is reused in three stores; values stay separate only because the
        // store IDs differ.
        getLookPicStore().encode("isClick", display);
    }

    public static boolean isLookPicClicked(){

      return  getLookPicStore().decodeBool("isClick", false);
    }

    public static void setLookPicGameLevel(int level){

        getLookPicStore().encode("lookPicGameLevel", level);
    }

    public static int getLookPicGameLevel(){

        int level=getLookPicStore().decodeInt("lookPicGameLevel",1);
        return level;
    }
    public static MMKV getHappyLeeStore() {
        return MMKV.mmkvWithID("GAME_HAPPY_LEE",MMKV.MULTI_PROCESS_MODE);
    }

    public static void setHappyLeeClicked(boolean display){

        getHappyLeeStore().encode("isClick", display);
    }

    public static boolean isHappyLeeClicked(){

        boolean display=getHappyLeeStore().decodeBool("isClick", false);
        return display;
    }


    public static MMKV getLitTreasureStore() {
        return MMKV.mmkvWithID("GAME_BECOME_LIT_TREASURE",MMKV.MULTI_PROCESS_MODE);
    }

    public static void setLitTreasureClicked(boolean display){

        getLitTreasureStore().encode("isClick", display);
    }

    public static boolean isLitTreasureClicked(){

        boolean display=getLitTreasureStore().decodeBool("isClick", false);
        return display;
    }

    /**
     * The choose levels live in the answer store, so clearing that store resets them together with
     * level and challengeTimes.
     */
    public static void setChooseMoneyTreeLevel(int level){

        getAnswerStore().encode("chooseMoneyTreeLevel", level);
    }

    public static int getChooseMoneyTreeLevel(){

        int level=getAnswerStore().decodeInt("chooseMoneyTreeLevel",1);
        return level;
    }

   public static void setChooseMansionHouseLevel(int level){

       getAnswerStore().encode("chooseMansionHouseLevel", level);
   }

    public static int getChooseMansionHouseLevel(){

        int level=getAnswerStore().decodeInt("chooseMansionHouseLevel",1);
        return level;
    }
    public static void setChoosePetAnimalLevel(int level){

        getAnswerStore().encode("choosePetAnimalLevel", level);
    }

    public static int getChoosePetAnimalLevel(){

        int level=getAnswerStore().decodeInt("choosePetAnimalLevel",1);
        return level;
    }


}
