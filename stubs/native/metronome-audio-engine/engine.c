/*
 * Stand-in for the native library libmetronome-audio-engine.so, which the app loads in
 * NativeMetronomeAudioEngine. It implements the JNI methods of NativeMetronomeAudioEngine (metronome,
 * tap tempo, rhythm game) and of NativeAudioLoopV2 (audio loop). It plays no sound: a thread keeps
 * the metronome's time and calls NativeMetronomeListener back; the game reads the level's MIDI file,
 * plays it back as MIDI events and scores each user action against the expected notes.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define MIN_BPM 20
#define MAX_BPM 250
#define TAPS_FOR_TEMPO 4
#define TAP_TIMEOUT_MS 2000
#define MAX_NOTES 256
/* A user action this close to its note scores a full point; the score falls to 0 at LATE_MS. */
#define ON_TIME_MS 100
#define LATE_MS 300
#define TRACK_TAIL_MS 1000

enum { CLICK_UP = 0, CLICK_DOWN = 1 };
enum { WORK_NONE, WORK_METRONOME, WORK_PREVIEW, WORK_GAME };

typedef struct {
    int64_t time_ms;
    int pad;
    int matched;
} note_t;

typedef struct worker {
    pthread_t thread;
    int active;
    int stop;
} worker_t;

typedef struct engine {
    JavaVM *vm;
    jobject listener;
    jmethodID tick, bpm_changed, running_changed, down_beat_changed, subdivision_changed,
        time_signature_changed, points_changed, midi_event, end_track, did_tap;
    pthread_mutex_t lock;
    pthread_cond_t wake;

    int bpm, beats, duration_code, subdivision, down_beat;
    worker_t metronome;

    int taps;
    int64_t tap_times[TAPS_FOR_TEMPO];

    char *sounds[3];
    char *sample;
    char *game_sounds_up;
    int sample_plays;
    int64_t loop_handle;

    note_t notes[MAX_NOTES];
    int note_count;
    int level_bpm;
    worker_t game;
    int game_mode;
    int game_started;
    int64_t game_origin;
    int64_t pendulum_origin;
    int pendulum_running;
    int actions;
    float points;
    int ended;
} engine_t;

typedef struct {
    int open, started;
    int sample_rate, frames;
} audio_loop_t;

static int64_t now_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (int64_t) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

static engine_t *E(jlong handle) { return (engine_t *) (intptr_t) handle; }

static JNIEnv *attach(engine_t *e) {
    JNIEnv *env;
    (*e->vm)->AttachCurrentThread(e->vm, (void **) &env, NULL);
    return env;
}

/* Waits on the engine's condition until the deadline or until the worker is told to stop.
 * Called with the lock held; returns whether the worker must stop. */
static int wait_until(engine_t *e, worker_t *w, int64_t deadline) {
    while (!w->stop) {
        int64_t left = deadline - now_ms();
        if (left <= 0) return 0;
        struct timespec ts;
        clock_gettime(CLOCK_MONOTONIC, &ts);
        ts.tv_sec += left / 1000;
        ts.tv_nsec += (left % 1000) * 1000000;
        if (ts.tv_nsec >= 1000000000) { ts.tv_sec++; ts.tv_nsec -= 1000000000; }
        pthread_cond_timedwait(&e->wake, &e->lock, &ts);
    }
    return 1;
}

static void stop_worker(engine_t *e, worker_t *w) {
    pthread_mutex_lock(&e->lock);
    int active = w->active;
    w->stop = 1;
    pthread_cond_broadcast(&e->wake);
    pthread_mutex_unlock(&e->lock);
    if (active && !pthread_equal(pthread_self(), w->thread)) pthread_join(w->thread, NULL);
    w->active = 0;
}

static void start_worker(engine_t *e, worker_t *w, void *(*run)(void *)) {
    w->stop = 0;
    w->active = 1;
    pthread_create(&w->thread, NULL, run, e);
}

static int subdivision_count(int duration_code) {
    return duration_code == 5 ? 9 : duration_code == 6 ? 1 : 21;
}

static int clamp(int v, int lo, int hi) { return v < lo ? lo : v > hi ? hi : v; }

/* ---- metronome ---- */

static void *metronome_run(void *arg) {
    engine_t *e = arg;
    JNIEnv *env = attach(e);
    pthread_mutex_lock(&e->lock);
    int64_t next = now_ms();
    int beat = 0;
    while (!e->metronome.stop) {
        int beats = e->beats, click = beat == 0 && e->down_beat ? CLICK_DOWN : CLICK_UP;
        int subdivision = e->subdivision;
        pthread_mutex_unlock(&e->lock);
        (*env)->CallVoidMethod(env, e->listener, e->tick, beat, beats, click, subdivision);
        pthread_mutex_lock(&e->lock);
        next += 60000 / e->bpm;
        beat = (beat + 1) % (e->beats > 0 ? e->beats : 1);
        if (wait_until(e, &e->metronome, next)) break;
    }
    pthread_mutex_unlock(&e->lock);
    (*e->vm)->DetachCurrentThread(e->vm);
    return NULL;
}

static void set_bpm(JNIEnv *env, engine_t *e, int bpm, int tapped) {
    pthread_mutex_lock(&e->lock);
    e->bpm = clamp(bpm, MIN_BPM, MAX_BPM);
    bpm = e->bpm;
    pthread_mutex_unlock(&e->lock);
    (*env)->CallVoidMethod(env, e->listener, e->bpm_changed, bpm, tapped ? JNI_TRUE : JNI_FALSE);
}

#define FN(name) Java_com_ralvalor_android_sdk_audioengine_metronome_NativeMetronomeAudioEngine_##name

JNIEXPORT jlong JNICALL FN(nativeInitMetronomeAudioEngine)(JNIEnv *env, jobject self, jint sampleRate,
        jint samplesPerBuffer, jboolean enableEffects, jobject listener) {
    engine_t *e = calloc(1, sizeof(engine_t));
    (*env)->GetJavaVM(env, &e->vm);
    e->listener = (*env)->NewGlobalRef(env, listener);
    jclass c = (*env)->GetObjectClass(env, listener);
    e->tick = (*env)->GetMethodID(env, c, "tick", "(IIII)V");
    e->bpm_changed = (*env)->GetMethodID(env, c, "bpmChanged", "(IZ)V");
    e->running_changed = (*env)->GetMethodID(env, c, "isRunningChanged", "(Z)V");
    e->down_beat_changed = (*env)->GetMethodID(env, c, "downBeatSignalChanged", "(Z)V");
    e->subdivision_changed = (*env)->GetMethodID(env, c, "subdivisionChanged", "(I)V");
    e->time_signature_changed = (*env)->GetMethodID(env, c, "timeSignatureChanged", "(II)V");
    e->points_changed = (*env)->GetMethodID(env, c, "gamePointsChanged", "(F)V");
    e->midi_event = (*env)->GetMethodID(env, c, "gameMidiEvent", "(I)V");
    e->end_track = (*env)->GetMethodID(env, c, "gameEndTrack", "(Z)V");
    e->did_tap = (*env)->GetMethodID(env, c, "didTapAction", "(I)V");
    pthread_mutex_init(&e->lock, NULL);
    pthread_condattr_t attr;
    pthread_condattr_init(&attr);
    pthread_condattr_setclock(&attr, CLOCK_MONOTONIC);
    pthread_cond_init(&e->wake, &attr);
    e->bpm = 120;
    e->beats = 4;
    e->duration_code = 3;
    e->down_beat = 1;
    return (jlong) (intptr_t) e;
}

JNIEXPORT jlong JNICALL FN(nativeInitAudioRenderer)(JNIEnv *env, jobject self, jlong loop, jlong engine) {
    E(engine)->loop_handle = loop;
    return engine;
}

JNIEXPORT jboolean JNICALL FN(nativeIsMetronomeRunning)(JNIEnv *env, jobject self, jlong h) {
    return E(h)->metronome.active ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL FN(nativeSetBPM)(JNIEnv *env, jobject self, jlong h, jint bpm) {
    set_bpm(env, E(h), bpm, 0);
}

JNIEXPORT jint JNICALL FN(nativeGetBPM)(JNIEnv *env, jobject self, jlong h) { return E(h)->bpm; }

JNIEXPORT void JNICALL FN(nativeSetSubdivision)(JNIEnv *env, jobject self, jlong h, jint index) {
    engine_t *e = E(h);
    pthread_mutex_lock(&e->lock);
    e->subdivision = clamp(index, 0, subdivision_count(e->duration_code) - 1);
    int subdivision = e->subdivision;
    pthread_mutex_unlock(&e->lock);
    (*env)->CallVoidMethod(env, e->listener, e->subdivision_changed, subdivision);
}

JNIEXPORT jint JNICALL FN(nativeGetSubdivision)(JNIEnv *env, jobject self, jlong h) {
    return E(h)->subdivision;
}

JNIEXPORT void JNICALL FN(nativeSetTimeSignature)(JNIEnv *env, jobject self, jlong h, jint beats, jint code) {
    engine_t *e = E(h);
    pthread_mutex_lock(&e->lock);
    e->beats = clamp(beats, 1, 16);
    e->duration_code = clamp(code, 1, 6);
    /* Fewer subdivisions exist for short note values; the listener reads the index back. */
    e->subdivision = clamp(e->subdivision, 0, subdivision_count(e->duration_code) - 1);
    beats = e->beats;
    code = e->duration_code;
    pthread_mutex_unlock(&e->lock);
    (*env)->CallVoidMethod(env, e->listener, e->time_signature_changed, beats, code);
}

JNIEXPORT jintArray JNICALL FN(nativeGetTimeSignature)(JNIEnv *env, jobject self, jlong h) {
    jint values[2] = {E(h)->beats, E(h)->duration_code};
    jintArray array = (*env)->NewIntArray(env, 2);
    (*env)->SetIntArrayRegion(env, array, 0, 2, values);
    return array;
}

JNIEXPORT void JNICALL FN(nativeStartMetronome)(JNIEnv *env, jobject self, jlong h) {
    engine_t *e = E(h);
    if (e->metronome.active) return;
    start_worker(e, &e->metronome, metronome_run);
    (*env)->CallVoidMethod(env, e->listener, e->running_changed, JNI_TRUE);
}

JNIEXPORT void JNICALL FN(nativeStopMetronome)(JNIEnv *env, jobject self, jlong h) {
    engine_t *e = E(h);
    if (!e->metronome.active) return;
    stop_worker(e, &e->metronome);
    (*env)->CallVoidMethod(env, e->listener, e->running_changed, JNI_FALSE);
}

/* Taps more than TAP_TIMEOUT_MS apart start a new count; the fourth tap sets the tempo from the
 * mean interval of the four. */
JNIEXPORT jboolean JNICALL FN(nativeTapAction)(JNIEnv *env, jobject self, jlong h) {
    engine_t *e = E(h);
    int64_t t = now_ms();
    if (e->taps >= TAPS_FOR_TEMPO || (e->taps > 0 && t - e->tap_times[e->taps - 1] > TAP_TIMEOUT_MS)) {
        e->taps = 0;
    }
    e->tap_times[e->taps++] = t;
    int taps = e->taps;
    jboolean set = JNI_FALSE;
    if (taps == TAPS_FOR_TEMPO) {
        int64_t interval = (e->tap_times[taps - 1] - e->tap_times[0]) / (taps - 1);
        set_bpm(env, e, interval > 0 ? (int) (60000 / interval) : MAX_BPM, 1);
        set = JNI_TRUE;
    }
    (*env)->CallVoidMethod(env, e->listener, e->did_tap, taps);
    return set;
}

JNIEXPORT jint JNICALL FN(nativeGetCurrentNbTaps)(JNIEnv *env, jobject self, jlong h) { return E(h)->taps; }

JNIEXPORT void JNICALL FN(nativeEnableDownBeat)(JNIEnv *env, jobject self, jlong h, jboolean enable) {
    engine_t *e = E(h);
    e->down_beat = enable ? 1 : 0;
    (*env)->CallVoidMethod(env, e->listener, e->down_beat_changed, enable);
}

JNIEXPORT jboolean JNICALL FN(nativeGetDownBeat)(JNIEnv *env, jobject self, jlong h) {
    return E(h)->down_beat ? JNI_TRUE : JNI_FALSE;
}

static char *copy_string(JNIEnv *env, jstring s) {
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return copy;
}

static void replace(char **slot, char *value) {
    free(*slot);
    *slot = value;
}

JNIEXPORT void JNICALL FN(nativeLoadMetronomeSounds)(JNIEnv *env, jobject self, jlong h, jstring up,
        jstring down, jstring sub) {
    engine_t *e = E(h);
    replace(&e->sounds[0], copy_string(env, up));
    replace(&e->sounds[1], copy_string(env, down));
    replace(&e->sounds[2], copy_string(env, sub));
}

JNIEXPORT void JNICALL FN(nativeLoadSample)(JNIEnv *env, jobject self, jlong h, jstring path) {
    replace(&E(h)->sample, copy_string(env, path));
}

JNIEXPORT void JNICALL FN(nativePlaySample)(JNIEnv *env, jobject self, jlong h) {
    if (E(h)->sample) E(h)->sample_plays++;
}

JNIEXPORT void JNICALL FN(nativeLoadGameSounds)(JNIEnv *env, jobject self, jlong h, jobjectArray files,
        jstring upBeat) {
    replace(&E(h)->game_sounds_up, copy_string(env, upBeat));
}

/* ---- rhythm game ---- */

static uint32_t be(const unsigned char *p, int n) {
    uint32_t v = 0;
    for (int i = 0; i < n; i++) v = v << 8 | p[i];
    return v;
}

static uint32_t var_len(const unsigned char **p, const unsigned char *end) {
    uint32_t v = 0;
    while (*p < end) {
        unsigned char b = *(*p)++;
        v = v << 7 | (b & 0x7f);
        if (!(b & 0x80)) break;
    }
    return v;
}

/* Pads of the game: middle C is red (0), D blue (1), E yellow (2). */
static int pad_of(int note) { return note == 60 ? 0 : note == 62 ? 1 : note == 64 ? 2 : -1; }

/* Reads the note-on events of a standard MIDI file; the tempo is the file's first Set Tempo. */
static int load_midi(engine_t *e, const char *path) {
    FILE *f = fopen(path, "rb");
    if (!f) return -1;
    fseek(f, 0, SEEK_END);
    long size = ftell(f);
    fseek(f, 0, SEEK_SET);
    unsigned char *data = malloc(size);
    long got = fread(data, 1, size, f);
    fclose(f);
    if (got != size || size < 14 || memcmp(data, "MThd", 4)) { free(data); return -1; }
    int division = be(data + 12, 2);
    uint32_t tempo = 500000;
    int tempo_set = 0;
    int64_t ticks[MAX_NOTES];
    int count = 0;
    const unsigned char *p = data + 8 + be(data + 4, 4), *end = data + size;
    while (p + 8 <= end && !memcmp(p, "MTrk", 4)) {
        const unsigned char *q = p + 8, *track_end = q + be(p + 4, 4);
        if (track_end > end) track_end = end;
        int64_t tick = 0;
        unsigned char status = 0;
        while (q < track_end) {
            tick += var_len(&q, track_end);
            if (q >= track_end) break;
            if (*q & 0x80) status = *q++;
            if (status == 0xff) {
                unsigned char type = *q++;
                uint32_t len = var_len(&q, track_end);
                if (type == 0x51 && len == 3 && !tempo_set) { tempo = be(q, 3); tempo_set = 1; }
                q += len;
                status = 0;
            } else if (status == 0xf0 || status == 0xf7) {
                q += var_len(&q, track_end);
                status = 0;
            } else {
                int kind = status & 0xf0;
                int data_len = kind == 0xc0 || kind == 0xd0 ? 1 : 2;
                if (q + data_len > track_end) break;
                if (kind == 0x90 && q[1] > 0 && pad_of(q[0]) >= 0 && count < MAX_NOTES) {
                    ticks[count] = tick;
                    e->notes[count].pad = pad_of(q[0]);
                    e->notes[count].matched = 0;
                    count++;
                }
                q += data_len;
            }
        }
        p = track_end;
    }
    free(data);
    for (int i = 0; i < count; i++) e->notes[i].time_ms = ticks[i] * tempo / 1000 / division;
    e->note_count = count;
    e->level_bpm = (int) (60000000 / tempo);
    return 0;
}

static void emit_end(JNIEnv *env, engine_t *e, int preview_or_failed) {
    (*env)->CallVoidMethod(env, e->listener, e->end_track, preview_or_failed ? JNI_TRUE : JNI_FALSE);
}

/* Plays the level back: a MIDI event per note at its time, then the end of the track. */
static void *preview_run(void *arg) {
    engine_t *e = arg;
    JNIEnv *env = attach(e);
    pthread_mutex_lock(&e->lock);
    int64_t origin = now_ms();
    e->pendulum_origin = origin;
    e->pendulum_running = 1;
    int stopped = 0;
    for (int i = 0; i < e->note_count && !stopped; i++) {
        if ((stopped = wait_until(e, &e->game, origin + e->notes[i].time_ms))) break;
        int pad = e->notes[i].pad;
        pthread_mutex_unlock(&e->lock);
        (*env)->CallVoidMethod(env, e->listener, e->midi_event, pad);
        pthread_mutex_lock(&e->lock);
    }
    if (!stopped) {
        int64_t last = e->note_count > 0 ? e->notes[e->note_count - 1].time_ms : 0;
        stopped = wait_until(e, &e->game, origin + last + TRACK_TAIL_MS);
    }
    pthread_mutex_unlock(&e->lock);
    if (!stopped) emit_end(env, e, 1);
    (*e->vm)->DetachCurrentThread(e->vm);
    return NULL;
}

/* Ends the attempt once the track's time has passed, if the player has not finished before. */
static void *game_run(void *arg) {
    engine_t *e = arg;
    JNIEnv *env = attach(e);
    pthread_mutex_lock(&e->lock);
    int64_t last = e->note_count > 0 ? e->notes[e->note_count - 1].time_ms - e->notes[0].time_ms : 0;
    int stopped = wait_until(e, &e->game, e->game_origin + last + TRACK_TAIL_MS);
    int end = !stopped && !e->ended;
    e->ended = 1;
    pthread_mutex_unlock(&e->lock);
    if (end) emit_end(env, e, 0);
    (*e->vm)->DetachCurrentThread(e->vm);
    return NULL;
}

static void stop_game(engine_t *e) {
    stop_worker(e, &e->game);
    e->game_mode = WORK_NONE;
    e->pendulum_running = 0;
}

JNIEXPORT void JNICALL FN(nativeLoadGameLevel)(JNIEnv *env, jobject self, jlong h, jstring path) {
    engine_t *e = E(h);
    stop_game(e);
    char *file = copy_string(env, path);
    if (load_midi(e, file) != 0) e->note_count = 0;
    free(file);
    e->game_started = 0;
}

JNIEXPORT jint JNICALL FN(nativeUnloadGameLevel)(JNIEnv *env, jobject self, jlong h) {
    engine_t *e = E(h);
    stop_game(e);
    int count = e->note_count;
    e->note_count = 0;
    e->game_started = 0;
    return count;
}

JNIEXPORT jint JNICALL FN(nativeGetActionNumber)(JNIEnv *env, jobject self, jlong h) { return E(h)->note_count; }

JNIEXPORT void JNICALL FN(nativeStartPreview)(JNIEnv *env, jobject self, jlong h) {
    engine_t *e = E(h);
    stop_game(e);
    e->game_mode = WORK_PREVIEW;
    start_worker(e, &e->game, preview_run);
}

JNIEXPORT void JNICALL FN(nativeStopPreview)(JNIEnv *env, jobject self, jlong h) {
    engine_t *e = E(h);
    if (e->game_mode == WORK_PREVIEW) stop_game(e);
    e->game_started = 0;
}

/* The click track of the player's turn: it sets the pendulum going at the level's tempo. */
JNIEXPORT void JNICALL FN(nativeStartGameMetronome)(JNIEnv *env, jobject self, jlong h) {
    engine_t *e = E(h);
    e->pendulum_origin = now_ms();
    e->pendulum_running = 1;
}

/* The first user action of an attempt: it is taken as the time of the first note. */
JNIEXPORT void JNICALL FN(nativeStartGame)(JNIEnv *env, jobject self, jlong h) {
    engine_t *e = E(h);
    stop_game(e);
    pthread_mutex_lock(&e->lock);
    for (int i = 0; i < e->note_count; i++) e->notes[i].matched = 0;
    e->game_origin = now_ms();
    e->actions = 0;
    e->points = 0;
    e->ended = 0;
    e->game_started = 1;
    e->game_mode = WORK_GAME;
    e->pendulum_running = 1;
    pthread_mutex_unlock(&e->lock);
    start_worker(e, &e->game, game_run);
}

/* Scores an action on a pad against the nearest unmatched note of that pad. */
JNIEXPORT void JNICALL FN(nativeUserAction)(JNIEnv *env, jobject self, jlong h, jint pad) {
    engine_t *e = E(h);
    pthread_mutex_lock(&e->lock);
    if (!e->game_started || e->ended || e->note_count == 0) {
        pthread_mutex_unlock(&e->lock);
        return;
    }
    int64_t at = now_ms() - e->game_origin + e->notes[0].time_ms;
    int best = -1;
    int64_t best_error = 0;
    for (int i = 0; i < e->note_count; i++) {
        if (e->notes[i].matched || e->notes[i].pad != pad) continue;
        int64_t error = llabs(e->notes[i].time_ms - at);
        if (best < 0 || error < best_error) { best = i; best_error = error; }
    }
    if (best >= 0 && best_error < LATE_MS) {
        e->notes[best].matched = 1;
        e->points += best_error <= ON_TIME_MS ? 1.0f : (float) (LATE_MS - best_error) / (LATE_MS - ON_TIME_MS);
    }
    float points = e->points;
    int end = ++e->actions >= e->note_count;
    if (end) e->ended = 1;
    pthread_mutex_unlock(&e->lock);
    (*env)->CallVoidMethod(env, e->listener, e->points_changed, points);
    if (end) emit_end(env, e, 0);
}

JNIEXPORT void JNICALL FN(nativeResetGame)(JNIEnv *env, jobject self, jlong h) {
    engine_t *e = E(h);
    stop_game(e);
    e->game_started = 0;
}

/* Swings from 0 to 1 and back over two beats of the level's tempo; 0.5 at rest. */
JNIEXPORT jfloat JNICALL FN(nativeGetPendulumProgress)(JNIEnv *env, jobject self, jlong h) {
    engine_t *e = E(h);
    if (!e->pendulum_running || e->level_bpm <= 0) return 0.5f;
    int64_t period = 2 * 60000 / e->level_bpm;
    float phase = (float) ((now_ms() - e->pendulum_origin) % period) / period;
    return phase < 0.5f ? phase * 2 : 2 - phase * 2;
}

/* ---- audio loop (NativeAudioLoopV2) ---- */

#define LOOP(name) Java_com_ralvalor_android_sdk_wrapper_NativeAudioLoopV2_##name

JNIEXPORT jlong JNICALL LOOP(nativeInitAudioLoop)(JNIEnv *env, jobject self, jint sampleRate, jint frames,
        jint outputs, jint inputs, jint capacity) {
    audio_loop_t *loop = calloc(1, sizeof(audio_loop_t));
    loop->sample_rate = sampleRate;
    loop->frames = frames;
    return (jlong) (intptr_t) loop;
}

JNIEXPORT void JNICALL LOOP(nativeOpenAudioLoop)(JNIEnv *env, jobject self, jlong h) {
    ((audio_loop_t *) (intptr_t) h)->open = 1;
}

JNIEXPORT void JNICALL LOOP(nativeCloseAudioLoop)(JNIEnv *env, jobject self, jlong h) {
    ((audio_loop_t *) (intptr_t) h)->open = 0;
}

JNIEXPORT void JNICALL LOOP(nativeStartAudioLoop)(JNIEnv *env, jobject self, jlong h) {
    audio_loop_t *loop = (audio_loop_t *) (intptr_t) h;
    loop->started = loop->open;
}

JNIEXPORT void JNICALL LOOP(nativeStopAudioLoop)(JNIEnv *env, jobject self, jlong h) {
    ((audio_loop_t *) (intptr_t) h)->started = 0;
}
