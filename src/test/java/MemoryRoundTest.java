/*
 * Checks the memory round through Emu.answer, which picks the correct box or the one after it, and
 * checks advanceLevel's pass and fail rules by setting DanceGameCanvas fields directly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The memory round and the levels it leads to. */
public class MemoryRoundTest {

    @Test
    public void rightAndWrongAnswersAreCounted() {
        Emu emu = new Emu().toMenu().toDanceRound().toMemoryRound();
        emu.answer(true);
        assertEquals(1, emu.game.scoreC);
        // One right answer adds at least 100 to score.
        assertTrue(emu.game.score >= 100);
        emu.answer(false);
        assertEquals(1, emu.game.scoreW);
        assertEquals(4, emu.game.screenState);
    }

    @Test
    public void passingTheLevelLeadsToAFasterDanceRound() {
        Emu emu = new Emu().toMenu().toDanceRound().toMemoryRound();
        // Five right answers give state 14; -5 then sets level to 1 and lives to 2, and the next
        // dance round is reached.
        for (int i = 0; i < 5; i++) emu.answer(true);
        assertEquals(14, emu.game.screenState);
        emu.key(-5);
        assertEquals(1, emu.game.level);
        assertEquals(2, emu.game.lives);
        emu.paintUntil(100, () -> emu.game.screenState == 3);
    }

    @Test
    public void theLevelTiersPassOrEndTheNight() {
        Emu emu = new Emu();
        emu.run(() -> {
            DanceGameCanvas game = emu.game;
            // At the first tier, 4 right and 5 wrong give state 1, 5 right gives 14, and 4 right
            // with 6 wrong gives 15.
            game.scoreC = 4;
            game.scoreW = 5;
            game.advanceLevel();
            assertEquals(1, game.screenState);
            game.scoreC = 5;
            game.advanceLevel();
            assertEquals(14, game.screenState);
            game.scoreC = 4;
            game.scoreW = 6;
            game.advanceLevel();
            assertEquals(15, game.screenState);

            // At tier 2 and level 7, 14 right passes with either 3 or 6 wrong, but 13 right with 7
            // wrong ends the night.
            game.levelTier = 2;
            game.level = 7;
            game.scoreC = 14;
            game.scoreW = 3;
            game.advanceLevel();
            assertEquals(14, game.screenState);
            game.scoreC = 13;
            game.scoreW = 7;
            game.advanceLevel();
            assertEquals(15, game.screenState);
            game.scoreC = 14;
            game.scoreW = 6;
            game.advanceLevel();
            assertEquals(14, game.screenState);
        });
    }
}
