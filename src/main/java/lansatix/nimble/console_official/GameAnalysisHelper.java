/*
 * Reports game-progress events to the TalkingData game analytics SDK through static calls the game
 * can make directly. Each event method puts its numeric arguments, turned into strings, into a map
 * under the named event. For example, HeroLvUp(7, 12) sends "LvUp" with heroID "7" and lv "12".
 * The dungeon methods use the mission API instead, with the dungeon ID as the mission name, so a
 * begin should be followed by a completed or failed call for the same ID.
 */
package lansatix.nimble.console_official;

import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

public class GameAnalysisHelper
{
    public static void HeroLvUp(int heroID, int lv)
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("heroID", String.valueOf(heroID));
        map.put("lv", String.valueOf(lv));
        TalkingDataGA.onEvent("LvUp", map);
    }

    public static void HeroUnlockSkill(int heroID)
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("heroID", String.valueOf(heroID));
        TalkingDataGA.onEvent("UnlockSkill", map);
    }

    public static void HeroQualityUp(int heroID, int quality)
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("heroID", String.valueOf(heroID));
        map.put("quality", String.valueOf(quality));
        TalkingDataGA.onEvent("QualityUp", map);
    }

    public static void HeroUnlock(int heroID)
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("heroID", String.valueOf(heroID));
        TalkingDataGA.onEvent("HeroUnlock", map);
    }

    /**
     * The rank is sent under the key "PVPRank", while the event itself is named "PVPRankUp".
     */
    public static void PVPRankUp(int index)
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("PVPRank", String.valueOf(index));
        TalkingDataGA.onEvent("PVPRankUp", map);
    }

    /**
     * The method name says MaxWave, but the event is reported as "SurvivalWaveUp".
     */
    public static void SurvivalMaxWaveUp(int wave)
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Wave", String.valueOf(wave));
        TalkingDataGA.onEvent("SurvivalWaveUp", map);
    }

    public static void NewPassThrough(int passID)
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("PassID", String.valueOf(passID));
        TalkingDataGA.onEvent("NewPassThrough", map);
    }

    /**
     * The mission name is the decimal string of the ID, so 305 becomes "305". DungeonCompleted and
     * DungeonFailed must pass the same ID to close this mission.
     */
    public static void DungeonBegin(int dungeonID)
    {
        TDGAMission.onBegin(String.valueOf(dungeonID));
    }

    public static void DungeonCompleted(int dungeonID)
    {
        TDGAMission.onCompleted(String.valueOf(dungeonID));
    }

    public static void DungeonFailed(int dungeonID)
    {
        // The failure is reported with an empty cause string.
        TDGAMission.onFailed(String.valueOf(dungeonID), "");
    }
}
