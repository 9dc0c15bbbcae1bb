/*
 * Turns Cyrillic letters into Latin letters, one character at a time, and copies every other
 * character unchanged. Some letters become several Latin letters, as Щ becomes "Sch", so the
 * output can be longer than the input.
 */
package com.jaldevan.smartapps.misc;

public class Transliterator {
	
	public static String transliterate(String msg) {
	    char[] msgBuffer = msg.toCharArray();
	    int msgLength = msg.length();
	    // The five extra characters are only an initial capacity; StringBuilder grows when
	    // multi-letter replacements push the output past it.
	    StringBuilder msgOut = new StringBuilder(msgLength + 5);
	    // A null message fails with a NullPointerException at toCharArray(), and an empty message
	    // returns an empty string.
	    for(int j=0;j < msgLength;j++) {
	        // Each character is checked against the capital letters first and then the small
	        // letters. The first match decides what is appended.
	        if (msgBuffer[j] == 'А') {
	            msgOut.append('A');
	        } else if (msgBuffer[j] == 'Б') {
	            msgOut.append('B');
	        } else if (msgBuffer[j] == 'В') {
	            msgOut.append('V');
	        } else if (msgBuffer[j] == 'Г') {
	            msgOut.append('G');
	        } else if (msgBuffer[j] == 'Д') {
	            msgOut.append('D');
	        } else if (msgBuffer[j] == 'Е') {
	            msgOut.append('E');
	        } else if (msgBuffer[j] == 'Ё') {
	            msgOut.append("Yo");
	        } else if (msgBuffer[j] == 'Ж') {
	            msgOut.append("Zh");
	        } else if (msgBuffer[j] == 'З') {
	            msgOut.append('Z');
	        } else if (msgBuffer[j] == 'И') {
	            msgOut.append('I');
	        } else if (msgBuffer[j] == 'Й') {
	            msgOut.append('Y');
	        } else if (msgBuffer[j] == 'К') {
	            msgOut.append('K');
	        } else if (msgBuffer[j] == 'Л') {
	            msgOut.append('L');
	        } else if (msgBuffer[j] == 'М') {
	            msgOut.append('M');
	        } else if (msgBuffer[j] == 'Н') {
	            msgOut.append('N');
	        } else if (msgBuffer[j] == 'О') {
	            msgOut.append('O');
	        } else if (msgBuffer[j] == 'П') {
	            msgOut.append('P');
	        } else if (msgBuffer[j] == 'Р') {
	            msgOut.append('R');
	        } else if (msgBuffer[j] == 'С') {
	            msgOut.append('S');
	        } else if (msgBuffer[j] == 'Т') {
	            msgOut.append('T');
	        } else if (msgBuffer[j] == 'У') {
	            msgOut.append('U');
	        } else if (msgBuffer[j] == 'Ф') {
	            msgOut.append('F');
	        } else if (msgBuffer[j] == 'Х') {
	            msgOut.append("Kh");
	        } else if (msgBuffer[j] == 'Ц') {
	            msgOut.append("Ts");
	        } else if (msgBuffer[j] == 'Ч') {
	            msgOut.append("Ch");
	        } else if (msgBuffer[j] == 'Ш') {
	            msgOut.append("Sh");
	        } else if (msgBuffer[j] == 'Щ') {
	            msgOut.append("Sch");
	        } else if (msgBuffer[j] == 'Ы') {
	            msgOut.append('Y');
	        } else if (msgBuffer[j] == 'Э') {
	            msgOut.append('E');
	        } else if (msgBuffer[j] == 'Ю') {
	            msgOut.append("Yu");
	        } else if (msgBuffer[j] == 'Я') {
	            msgOut.append("Ya");
	        } else if (msgBuffer[j] == 'а') {
	            msgOut.append('a');
	        } else if (msgBuffer[j] == 'б') {
	            msgOut.append('b');
	        } else if (msgBuffer[j] == 'в') {
	            msgOut.append('v');
	        } else if (msgBuffer[j] == 'г') {
	            msgOut.append('g');
	        } else if (msgBuffer[j] == 'д') {
	            msgOut.append('d');
	        } else if (msgBuffer[j] == 'е') {
	            msgOut.append('e');
	        } else if (msgBuffer[j] == 'ё') {
	            msgOut.append("yo");
	        } else if (msgBuffer[j] == 'ж') {
	            msgOut.append("zh");
	        } else if (msgBuffer[j] == 'з') {
	            msgOut.append('z');
	        } else if (msgBuffer[j] == 'и') {
	            msgOut.append('i');
	        } else if (msgBuffer[j] == 'й') {
	            msgOut.append('y');
	        } else if (msgBuffer[j] == 'к') {
	            msgOut.append('k');
	        } else if (msgBuffer[j] == 'л') {
	            msgOut.append('l');
	        } else if (msgBuffer[j] == 'м') {
	            msgOut.append('m');
	        } else if (msgBuffer[j] == 'н') {
	            msgOut.append('n');
	        } else if (msgBuffer[j] == 'о') {
	            msgOut.append('o');
	        } else if (msgBuffer[j] == 'п') {
	            msgOut.append('p');
	        } else if (msgBuffer[j] == 'р') {
	            msgOut.append('r');
	        } else if (msgBuffer[j] == 'с') {
	            msgOut.append('s');
	        } else if (msgBuffer[j] == 'т') {
	            msgOut.append('t');
	        } else if (msgBuffer[j] == 'у') {
	            msgOut.append('u');
	        } else if (msgBuffer[j] == 'ф') {
	            msgOut.append('f');
	        } else if (msgBuffer[j] == 'х') {
	            msgOut.append("kh");
	        } else if (msgBuffer[j] == 'ц') {
	            msgOut.append("ts");
	        } else if (msgBuffer[j] == 'ч') {
	            msgOut.append("ch");
	        } else if (msgBuffer[j] == 'ш') {
	            msgOut.append("sh");
	        } else if (msgBuffer[j] == 'щ') {
	            msgOut.append("sch");
	        } else if (msgBuffer[j] == 'ы') {
	            msgOut.append('y');
	        } else if (msgBuffer[j] == 'э') {
	            msgOut.append('e');
	        } else if (msgBuffer[j] == 'ю') {
	            msgOut.append("yu");
	        } else if (msgBuffer[j] == 'я') {
	            msgOut.append("ya");
	        } else { 
	            msgOut.append(msgBuffer[j]); 
	        }
	    }
	    return(msgOut.toString());
	}
	
	/**
	 * Prints two sample conversions: a mixed Cyrillic and Latin sentence, and a string in which
	 * Latin and Cyrillic look-alike letters alternate.
	 */
	public static void main(String[] args) {
		System.out.println(transliterate("Дис из а тест. Is it working like 123? Веры коол! Я продолжаю!"));
		// The Latin B and A pass through unchanged, while the Cyrillic В and А become "V" and "A".
		System.out.println(transliterate("BВbbbАA"));
	}
}
