/*
 * Relabels the ten digit buttons of DigitKeypadView2 with a random order of 0 to 9 and reattaches
 * the shared click listener. It needs the rootView that createView sets.
 */
package cn.com.brinevik.keypad;

import android.widget.Button;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class ShuffleRunnable implements Runnable {
    final DigitKeypadView2 keypadView;

    ShuffleRunnable(DigitKeypadView2 keypadView) {
        this.keypadView = keypadView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Builds a random permutation of the digits 0-9 for the key labels
        Random random = new SecureRandom();
        List<Integer> list = new ArrayList<>();
        // Keeps drawing until all ten distinct values have appeared, skipping repeats, so the list
        // ends up as a permutation.
        while (list.size() < 10) {
            int nextInt = random.nextInt(10);
            if (!list.contains(Integer.valueOf(nextInt))) {
                list.add(Integer.valueOf(nextInt));
            }
        }
        for (int i = 0; i < this.keypadView.digitIds.length; i++) {
            this.keypadView.digitButtons[i] = (Button) this.keypadView.rootView.findViewById(this.keypadView.digitIds[i]);
            // If the list starts with 3, the button with id digitkeypad_0 shows "3", and a tap on
            // it types 3.
            this.keypadView.digitButtons[i].setText(new StringBuilder().append(list.get(i)).toString());
            this.keypadView.digitButtons[i].setOnClickListener(this.keypadView.clickListener);
        }
    }
}
