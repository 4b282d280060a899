/*
 * Stand-in for the native library libopus-extractor.so, which the app loads in
 * NativeOpusExtractorManager to decode its Opus sound assets. The sound assets here are placeholders,
 * so "decoding" copies each source file to its target. Files are handled on a thread of their own,
 * and the callback hears of each file and of the end, as from the real extractor.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

typedef struct {
    JavaVM *vm;
    jobject callback;
    jmethodID completed, failed, finished;
} extractor_t;

typedef struct {
    extractor_t *x;
    int count;
    char **src, **dst;
} job_t;

static void make_parents(char *path) {
    for (char *p = strchr(path + 1, '/'); p; p = strchr(p + 1, '/')) {
        *p = 0;
        mkdir(path, 0755);
        *p = '/';
    }
}

static int copy_file(const char *src, char *dst) {
    FILE *in = fopen(src, "rb");
    if (!in) return -1;
    make_parents(dst);
    FILE *out = fopen(dst, "wb");
    if (!out) { fclose(in); return -1; }
    char buffer[8192];
    size_t n;
    int result = 0;
    while ((n = fread(buffer, 1, sizeof buffer, in)) > 0) {
        if (fwrite(buffer, 1, n, out) != n) { result = -1; break; }
    }
    fclose(in);
    if (fclose(out) != 0) result = -1;
    return result;
}

static void *run(void *arg) {
    job_t *job = arg;
    extractor_t *x = job->x;
    JNIEnv *env;
    (*x->vm)->AttachCurrentThread(x->vm, (void **) &env, NULL);
    int extracted = 0, failed = 0;
    for (int i = 0; i < job->count; i++) {
        if (copy_file(job->src[i], job->dst[i]) == 0) {
            extracted++;
            (*env)->CallVoidMethod(env, x->callback, x->completed, job->count, job->count - i - 1, extracted);
        } else {
            failed++;
        }
        free(job->src[i]);
        free(job->dst[i]);
    }
    if (failed > 0) {
        (*env)->CallVoidMethod(env, x->callback, x->failed, extracted, failed);
    } else {
        (*env)->CallVoidMethod(env, x->callback, x->finished);
    }
    free(job->src);
    free(job->dst);
    free(job);
    (*x->vm)->DetachCurrentThread(x->vm);
    return NULL;
}

#define FN(name) Java_com_ralvalor_android_sdk_opusextractor_NativeOpusExtractorManager_##name

JNIEXPORT jlong JNICALL FN(nativeInit)(JNIEnv *env, jobject self, jobject callback) {
    extractor_t *x = calloc(1, sizeof(extractor_t));
    (*env)->GetJavaVM(env, &x->vm);
    x->callback = (*env)->NewGlobalRef(env, callback);
    jclass c = (*env)->GetObjectClass(env, callback);
    x->completed = (*env)->GetMethodID(env, c, "onExtractionCompleted", "(III)V");
    x->failed = (*env)->GetMethodID(env, c, "onExtractionFailed", "(II)V");
    x->finished = (*env)->GetMethodID(env, c, "onAllExtractionFinished", "()V");
    return (jlong) (intptr_t) x;
}

static char **strings(JNIEnv *env, jobjectArray array, int count) {
    char **out = calloc(count, sizeof(char *));
    for (int i = 0; i < count; i++) {
        jstring s = (*env)->GetObjectArrayElement(env, array, i);
        const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
        out[i] = strdup(chars);
        (*env)->ReleaseStringUTFChars(env, s, chars);
        (*env)->DeleteLocalRef(env, s);
    }
    return out;
}

/* Returns 0 once the extraction has started, -1 when the two lists differ in length. */
JNIEXPORT jint JNICALL FN(nativeExtractAsyncFile)(JNIEnv *env, jobject self, jlong handle,
        jobjectArray src, jobjectArray dst) {
    int count = (*env)->GetArrayLength(env, src);
    if (count != (*env)->GetArrayLength(env, dst)) return -1;
    job_t *job = calloc(1, sizeof(job_t));
    job->x = (extractor_t *) (intptr_t) handle;
    job->count = count;
    job->src = strings(env, src, count);
    job->dst = strings(env, dst, count);
    pthread_t thread;
    pthread_create(&thread, NULL, run, job);
    pthread_detach(thread);
    return 0;
}
