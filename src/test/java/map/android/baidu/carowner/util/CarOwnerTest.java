package map.android.baidu.carowner.util;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The plate rule the add-plate page saves by: a province (or the armed police's WJ), a letter,
 * then five or six letters or digits that are not all letters.
 */
public class CarOwnerTest {

    @Test
    public void plateNeedsProvinceLetterAndFiveOrSixNotAllLetters() {
        assertTrue(CarUtils.isValidPlate("京A12345"));
        assertTrue(CarUtils.isValidPlate("沪AD12345"));
        assertTrue(CarUtils.isValidPlate("京AB1C2D"));
        assertFalse(CarUtils.isValidPlate("京ABCDEF"));
        assertFalse(CarUtils.isValidPlate("京A1234"));
        assertFalse(CarUtils.isValidPlate("京A1234567"));
        assertFalse(CarUtils.isValidPlate("AA12345"));
        assertFalse(CarUtils.isValidPlate("京a12345"));
    }
}
