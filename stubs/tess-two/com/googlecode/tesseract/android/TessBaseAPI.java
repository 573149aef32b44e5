// Stand-in for the tess-two library (com.rmtheis:tess-two), whose native libraries can't load here:
// hands the image to Debian's `tesseract` command (packages tesseract-ocr, tesseract-ocr-eng) and
// answers from its TSV output.
package com.googlecode.tesseract.android;

import android.graphics.Rect;

import com.googlecode.leptonica.android.Pix;
import com.googlecode.leptonica.android.Pixa;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TessBaseAPI {
	private String language;
	private File image;
	/** Recognised words per line (key: block, paragraph and line numbers), null until recognised. */
	private Map<String, List<String>> lineWords;
	private ArrayList<Rect> lineBoxes;
	private ArrayList<Rect> wordBoxes;
	private List<Integer> confidences;

	/** datapath is not used: the command finds its own data. True when `tesseract` runs. */
	public boolean init(String datapath, String language) {
		// Unlike tess-two, which throws IllegalArgumentException when datapath lacks a tessdata
		// folder, this stub never checks it.
		this.language = language;
		try {
			return new ProcessBuilder("tesseract", "--version")
					.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD)
					.start().waitFor() == 0;
		} catch (IOException | InterruptedException e) {
			return false;
		}
	}

	/** Writes the image as a PGM file for the command. */
	public void setImage(Pix pix) {
		clear();
		try {
			image = File.createTempFile("tess", ".pgm");
			try (OutputStream out = new FileOutputStream(image)) {
				out.write(("P5\n" + pix.getWidth() + " " + pix.getHeight() + "\n255\n").getBytes(StandardCharsets.US_ASCII));
				out.write(pix.getData());
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public String getUTF8Text() {
		recognize();
		StringBuilder text = new StringBuilder();
		for (List<String> words : lineWords.values()) {
			text.append(String.join(" ", words)).append('\n');
		}
		return text.toString().trim();
	}

	public int[] wordConfidences() {
		recognize();
		int[] result = new int[confidences.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = confidences.get(i);
		}
		return result;
	}

	/** The average word confidence, 0 without words. */
	public int meanConfidence() {
		recognize();
		int sum = 0;
		for (int c : confidences) {
			sum += c;
		}
		return confidences.isEmpty() ? 0 : sum / confidences.size();
	}

	public Pixa getTextlines() {
		recognize();
		return new Pixa(lineBoxes);
	}

	public Pixa getWords() {
		recognize();
		return new Pixa(wordBoxes);
	}

	/** Forgets the image and its results. */
	public void clear() {
		if (image != null) {
			image.delete();
		}
		image = null;
		lineWords = null;
	}

	public void end() {
		// In tess-two, calls after end() throw IllegalStateException; this stub only clears, so
		// the object stays usable.
		clear();
	}

	/**
	 * Runs `tesseract <image> stdout -l <language> tsv` once per image. Columns: level, page, block,
	 * paragraph, line, word, left, top, width, height, conf, text; level 4 rows are lines, level 5
	 * rows words.
	 */
	private void recognize() {
		if (lineWords != null) {
			return;
		}
		lineWords = new LinkedHashMap<String, List<String>>();
		lineBoxes = new ArrayList<Rect>();
		wordBoxes = new ArrayList<Rect>();
		confidences = new ArrayList<Integer>();
		try {
			Process process = new ProcessBuilder("tesseract", image.getPath(), "stdout", "-l", language, "tsv")
					.redirectError(ProcessBuilder.Redirect.DISCARD).start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
			String row;
			while ((row = reader.readLine()) != null) {
				String[] f = row.split("\t", -1);
				if (f.length < 12 || !(f[0].equals("4") || f[0].equals("5"))) {
					continue;
				}
				int left = Integer.parseInt(f[6]);
				int top = Integer.parseInt(f[7]);
				Rect box = new Rect(left, top, left + Integer.parseInt(f[8]), top + Integer.parseInt(f[9]));
				if (f[0].equals("4")) {
					lineBoxes.add(box);
				} else if (!f[11].trim().isEmpty()) {
					wordBoxes.add(box);
					confidences.add((int) Float.parseFloat(f[10]));
					String line = f[2] + "." + f[3] + "." + f[4];
					if (!lineWords.containsKey(line)) {
						lineWords.put(line, new ArrayList<String>());
					}
					lineWords.get(line).add(f[11].trim());
				}
			}
			process.waitFor();
		} catch (IOException | InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
