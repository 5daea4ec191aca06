#!/usr/bin/env python3
# Stand-in for the app's own backend (the Retrofit APIs in http/), its chat event stream and the Tencent / iFlytek real-time speech-recognition WebSockets: in memory, on this machine only.
"""
Start: python3 stubs/server/server.py [port]   (port defaults to the one in src/main/assets/env.properties base_url)
Listens on 127.0.0.1 only. All state is in memory and is lost when the process ends.

HTTP: every path below the base URL answers BaseResult JSON {"code","msg","data"}; code "0" is success,
"3000_0001" means no valid SessionToken header. POST bodies are JSON (or multipart for uploads).
  {base}hj/chat/content/hi   answers text/event-stream: "data: {json}" lines, then "data: [DONE]"; a question asking
                             for 思维导图 / 图文纪要 gets a mind / graphictext card event from the recordings' transcripts,
                             one asking for 今日速览 a dailybriefing card from the day's schedules and to-dos.
  {base}files/<name>         serves files uploaded, exported or drawn here; {base}s/<code> redirects a short link;
  {base}share/p=<code>       shows a shared recording as plain HTML (also {base}share?p=<code>).
  Uploads: hj/recording/uploadFileFull takes a multipart file part and the recording id as part "id" (or
  "recordingId", or a JSON part "zxParam" {"id":..}); ApiService.uploadImage is served at {base}i/upload, which
  answers an image id that {base}i/ori/<id>.jpg serves.
WebSocket:
  ws://127.0.0.1:<port>/asr/tencent   Tencent real-time ASR as ui/audio/asr speaks it (any sub-path and query,
                                      e.g. /asr/tencent/v2/<appid>?...; V2 sentence frames when the query has
                                      no word_info, else V1 result frames). Binary frames = PCM 16 kHz 16-bit mono,
                                      text {"type":"end"} ends.
  ws://127.0.0.1:<port>/asr/iflytek   iFlytek real-time transcription (any sub-path and query); binary PCM,
                                      text {"end":true} ends.
  No recognition happens: result text says it is a stand-in and counts the audio received.
SMS login: no SMS is sent; the code for a phone number is its last 6 digits, after common/verifyCode/send.
Membership is always unpaid (no subscription); orders and agreement signings come back cancelled (cancelPay).
"""
import base64, hashlib, json, math, os, re, secrets, struct, sys, threading, time, zlib
from collections import Counter
from datetime import datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

ROOT = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
LOCK = threading.RLock()
MS_PER_BYTE = 1000.0 / 32000  # PCM 16 kHz, 16-bit, mono


def env_port():
    with open(os.path.join(ROOT, "src/main/assets/env.properties"), encoding="utf-8") as f:
        for line in f:
            if line.strip().startswith("base_url="):
                return urlparse(line.split("=", 1)[1].strip()).port or 80
    raise SystemExit("base_url missing in env.properties")


PORT = int(sys.argv[1]) if len(sys.argv) > 1 else env_port()
BASE = "http://127.0.0.1:%d/" % PORT


# ---------------------------------------------------------------- helpers
def now_ms():
    return int(time.time() * 1000)


def fmt(ms=None):
    return datetime.fromtimestamp((ms if ms is not None else now_ms()) / 1000).strftime("%Y-%m-%d %H:%M:%S")


def ok(data=None, msg="success"):
    return {"code": "0", "msg": msg, "data": data}


def err(code, msg):
    return {"code": str(code), "msg": msg, "data": None}


def num(v, default=0):
    try:
        return int(float(v))
    except (TypeError, ValueError):
        return default


def page(items, b, size=20):
    n, s = max(1, num(b.get("pageNum"), 1)), max(1, num(b.get("pageSize"), size))
    return {"list": items[(n - 1) * s:n * s], "total": len(items), "pageCount": math.ceil(len(items) / s),
            "pageNum": n, "pageSize": s, "hasNext": n * s < len(items)}


def ids_of(b):
    ids = b.get("idList") or b.get("ids") or [b.get("id", b.get("recordingId"))]
    return [num(i) for i in (ids if isinstance(ids, list) else [ids]) if i is not None]


def dur_text(ms):
    s = int(ms // 1000)
    return "%02d:%02d:%02d" % (s // 3600, s % 3600 // 60, s % 60)


def top_words(text, n=5):
    words = [w.lower() for w in re.findall(r"[A-Za-z][A-Za-z'-]{2,}", text or "")]
    for run in re.findall(r"[\u4e00-\u9fff]{2,}", text or ""):
        words += [run[i:i + 2] for i in range(len(run) - 1)]
    return [w for w, c in Counter(words).most_common(n) if c > 1 or len(words) <= n]


class Store:
    def __init__(self):
        self.seq = 1000
        self.users, self.phones, self.devices, self.tokens, self.codes = {}, {}, {}, {}, {}
        self.data, self.shares, self.files, self.multi, self.links, self.tasks = {}, {}, {}, {}, {}, {}
        self.qr_logins = {}

    def next_id(self):
        self.seq += 1
        return self.seq

    def user_for(self, key, index, phone=""):
        uid = index.get(key)
        new = uid is None or uid not in self.users
        if new:
            uid = self.next_id()
            index[key] = uid
            self.users[uid] = {"userId": uid, "nickname": "用户" + (phone[-4:] if phone else str(uid)),
                               "userKey": secrets.token_hex(8), "subscribe": "", "subscribeType": "",
                               "subscribeState": "", "subscribeStartTime": "", "subscribeEndTime": "",
                               "avatarUrl": "", "phone": phone, "inviteCode": "I%d" % uid, "registerTime": fmt()}
            self.data[uid] = {k: {} for k in ("recs", "segs", "realtime", "notes", "extends", "todos", "schedules",
                                              "hotwords", "easynotes", "datasets", "speakers", "contexts",
                                              "memories", "configs", "summaries", "tags", "myshares", "certs")}
            self.data[uid].update(checkins=[], reminder="off", portrait={}, partners={}, closeMemory=0, bonus=0)
        token = secrets.token_urlsafe(24)
        self.tokens[token] = uid
        return uid, token, new


S = Store()
FREE_DURATION_MS, FREE_SPACE = 60 * 60 * 1000, 1 << 30
TEMPLATES = [(1, "会议纪要", "按议题整理结论和待办"), (2, "要点摘要", "列出主要观点"), (3, "待办提取", "找出要做的事")]
STANDIN = "Stand-in (no language model on this machine)"


# ---------------------------------------------------------------- recordings
def new_rec(D, b, hj_type):
    rid = S.next_id()
    created = b.get("originalCreatedOn") or fmt()
    D["recs"][rid] = {"id": rid, "recordingName": b.get("recordingName") or "录音 %s" % created[5:16],
                      "recordingNo": "R%s%d" % (datetime.now().strftime("%Y%m%d"), rid), "hjType": hj_type,
                      "state": "process" if hj_type == "realTime" else "waitzx", "summaryState": "no",
                      "originalCreatedOn": created, "originalCreatedOnStr": created, "originalAudioDuration": 0,
                      "audioDuration": 0, "fileSize": 0, "recordingUrl": b.get("fileUrl") or "",
                      "entrance": b.get("entrance"), "isFavorite": False, "deleted": False, "detail": None,
                      "ready": 0, "translateFrom": None, "translateTo": None, "isTranslate": "0",
                      "scheduleId": b.get("scheduleId"), "createdMs": now_ms()}
    return D["recs"][rid]


def detail_of(D, r):
    if r["detail"] is None and D["segs"].get(r["id"]):
        r["detail"] = [dict(c) for c in sorted(D["segs"][r["id"]].values(), key=lambda c: num(c.get("startMs")))]
    return r["detail"] or []


def transcript(D, r):
    return "\n".join(s.get("finalSentence") or "".join(w.get("word", "") for w in s.get("wordList") or [])
                     for s in detail_of(D, r))


def settle(r):
    if r["state"] == "process" and r["ready"] and now_ms() >= r["ready"]:
        r["state"] = "success"
    return r


def rec_view(D, r, full=True):
    settle(r)
    names = {s["speakerId"]: s["userName"] for s in D["speakers"].values() if s["recordingId"] == r["id"]}
    detail = detail_of(D, r) if r["state"] == "success" or r["hjType"] == "realTime" else []
    for s in detail:
        sid = num(s.get("speakerId"))
        s["speakerName"] = names.get(str(sid), names.get(sid, s.get("speakerName") or ""))
    for rid, tid in list(D["summaries"]):
        if rid == r["id"]:
            summary_view(D, r, tid)
    done = r["state"] == "success"
    summ = [x for (rid, _), x in D["summaries"].items() if rid == r["id"] and x["summaryState"] == "success"]
    v = {k: r[k] for k in ("id", "recordingName", "recordingNo", "hjType", "state", "originalCreatedOn",
                           "originalCreatedOnStr", "originalAudioDuration", "audioDuration", "recordingUrl",
                           "entrance", "isFavorite", "translateFrom", "translateTo", "isTranslate")}
    v.update(summaryState=r["summaryState"], isZz="1" if done else "0", isZx=1 if done else 0,
             isSummary=1 if summ else 0, hjVersion="1", showTime=True)
    if full:
        ext = D["extends"].get(r["id"], [])
        v.update(respText=json.dumps({"resultDetail": detail}, ensure_ascii=False) if detail else None,
                 resume=summ[-1]["summaryText"] if summ else None, keyWord=",".join(top_words(transcript(D, r))),
                 aiHjRecordMarkReqList=[e for e in ext if "note" in e],
                 aiHjRecordImgReqList=[e for e in ext if "imgUrl" in e],
                 imgList=[e["imgUrl"] for e in ext if "imgUrl" in e], differenceTime=0)
    return v


def rec_or_none(D, b, *keys):
    for k in keys or ("id", "recordingId"):
        r = D["recs"].get(num(b.get(k)))
        if r:
            return r
    return None


def standin_transcript(r):
    text = "Stand-in transcript (no speech recognition on this machine): file «%s», %s long, %d bytes received." % (
        r["recordingName"], dur_text(r["originalAudioDuration"]), r["fileSize"])
    end = r["originalAudioDuration"]
    return [{"finalSentence": text, "wordList": [{"word": text, "startMs": 0, "endMs": end}], "startMs": 0,
             "endMs": end, "speakerId": 0, "speakerName": "", "translate": None}]


def start_transcription(D, r):
    if not detail_of(D, r):
        r["detail"] = standin_transcript(r)
    r["state"], r["ready"] = "process", now_ms() + 1500


def summary_text(D, r, tid):
    title = dict((t[0], t[1]) for t in TEMPLATES).get(tid, "模板%d" % tid)
    detail = detail_of(D, r)
    text = transcript(D, r)
    speakers = sorted({speaker_of(s) for s in detail})
    lines = ["## %s · %s" % (title, r["recordingName"]), "",
             "%s: computed from the transcript, not written by a model." % STANDIN, "",
             "- Duration: %s" % dur_text(r["originalAudioDuration"]),
             "- Sentences: %d, characters: %d" % (len(detail), len(text)),
             "- Speakers: %s" % ("、".join(speakers) or "none")]
    if detail:
        lines.append("- First sentence: %s" % (detail[0].get("finalSentence") or "")[:120])
        lines.append("- Last sentence: %s" % (detail[-1].get("finalSentence") or "")[:120])
    if top_words(text):
        lines.append("- Frequent words: %s" % ", ".join(top_words(text)))
    return "\n".join(lines)


def summary_view(D, r, tid):
    s = D["summaries"].get((r["id"], tid))
    if s and s["summaryState"] == "process" and now_ms() >= s["ready"]:
        s["summaryState"], s["summaryText"] = "success", summary_text(D, r, tid)
        r["summaryState"] = "success"
    s = s or {"summaryState": "no", "summaryText": None}
    return {"id": r["id"], "templateId": tid, "isSummary": 1 if s["summaryState"] == "success" else 0,
            "summaryState": s["summaryState"], "summaryText": s["summaryText"], "hjVersion": "1",
            "recordingNo": r["recordingNo"]}


def store_file(name, data, ctype="application/octet-stream"):
    name = "%d-%s" % (S.next_id(), re.sub(r"[^\w.-]", "_", name or "file", flags=re.ASCII))
    S.files[name] = (data, ctype)
    return BASE + "files/" + name


def rights(D, u):
    recs = [r for r in D["recs"].values() if not r["deleted"]]
    used_d = sum(r["originalAudioDuration"] for r in recs if r["state"] == "success")
    total_d = FREE_DURATION_MS + D["bonus"]
    used_s = sum(r["fileSize"] for r in recs)
    return {"space": FREE_SPACE, "duration": total_d, "remainingSpace": max(0, FREE_SPACE - used_s),
            "remainingDuration": max(0, total_d - used_d), "useSpace": used_s, "useDuration": used_d, "subList": []}


# ---------------------------------------------------------------- routes
ROUTES = {}


def route(*paths, auth=True):
    def reg(fn):
        for p in paths:
            ROUTES[p] = (fn, auth)
        return fn
    return reg


CONFIG = {"tenConfig": json.dumps({"APP_ID": 1000000, "SECRET_ID": base64.b64encode(b"local-stand-in-id").decode(),
                                   "SECRET_KEY": base64.b64encode(b"local-stand-in-key").decode()}),
          "tenASRVersion": "V1", "importLargeFileMaxBytes": str(500 << 20), "hjShowForeverSubscribe": "off",
          "shareLinkSwitch": "on", "hjMemberSwitch1": "off", "showWebEntrance": "off",
          "GROWTH_USER_WELCOME_MSG": "", "HJ_DADA_SUBSCRIBE_DISCOUNT_CONFIG": "", "hjIsBuyer": "off"}


@route("config/qryBatchConfig", auth=False)
def r_batch_config(q):
    keys = q.b.get("conFigQryList") or list(CONFIG)
    return ok({k: CONFIG[k] for k in keys if k in CONFIG})


@route("config/qry/tenConfig", "config/qry/hjShowForeverSubscribe", "config/qry/shareLinkSwitch",
       "config/qry/showWebEntrance", "config/qry/hjIsBuyer", auth=False)
def r_config(q):
    return ok(CONFIG[q.path.rsplit("/", 1)[1]])


@route("hj/asr/serverTime", auth=False)
def r_server_time(q):
    t = now_ms()
    return ok({"serverTimestamp": t, "serverTimestampSeconds": t // 1000})


@route("hj/version/getVersionV2", auth=False)
def r_version(q):
    return ok({"currentTime": fmt(), "isForce": "0", "isTip": False, "lastViewTime": "",
               "systemVersion": q.h.get("apply_version", ""), "updateContent": ""})


@route("log/add", "hj/msg/push/bind", "hj/local/log/upload", auth=False)
def r_accept(q):
    return ok("ok")


@route("hj/sessionToken/renewal")
def r_accept_user(q):
    return ok("ok")


# The web page's login QR carries its token as a UUID, with or without hyphens (ui/scan/ScanQrLoginParser).
QR_TOKEN = re.compile(r"[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}|[0-9a-fA-F]{32}")


@route("hj/recording/share/qr/confirm")
def r_qr_confirm(q):
    token = str(q.b.get("qrToken") or "")
    if not QR_TOKEN.fullmatch(token):
        return err("QR_LOGIN_EXPIRED", "二维码已过期")
    if token in S.qr_logins:
        return err("QR_LOGIN_STATUS_ERROR", "二维码已确认过")
    S.qr_logins[token] = {"userId": q.uid, "confirmedOn": fmt()}
    return ok("ok")


@route("hj/local/log/qry", "hj/qRCode/get", auth=False)
def r_nothing_stored(q):
    return ok("" if q.path.endswith("qry") else {"hjQrCodeImg": "", "hjQrCodeUpdateTime": ""})


@route("common/verifyCode/send", auth=False)
def r_send_code(q):
    phone = str(q.b.get("account") or q.b.get("phone") or "")
    if not re.fullmatch(r"1\d{10}", phone):
        return err("1001", "手机号格式不正确")
    S.codes[phone] = True
    return ok(None, "验证码已发送（本机替身：验证码为手机号后6位）")


def check_code(phone, code):
    return bool(S.codes.get(phone)) and len(str(code)) == 6 and phone.endswith(str(code))


@route("login/verifyCodeV2", "login/verifyCode", auth=False)
def r_login_code(q):
    phone, code = str(q.b.get("account") or ""), str(q.b.get("verifyCode") or "")
    if not check_code(phone, code):
        return err("1002", "验证码错误")
    uid, token, new = S.user_for(phone, S.phones, phone)
    return ok(token if q.path.endswith("verifyCode") else {"token": token, "newRegister": 1 if new else 0})


@route("register/easiestV2", "register/easiest", auth=False)
def r_login_device(q):
    uid, token, new = S.user_for(str(q.b.get("deviceCode") or q.h.get("deviceIdentity") or "device"), S.devices)
    return ok(token if q.path.endswith("easiest") else {"token": token, "newRegister": 1 if new else 0})


@route("login/oneClickLoginV2", "login/oneClickLogin", auth=False)
def r_one_click(q):
    return err("1003", "一键登录不可用，请用验证码登录")


@route("user/getLoginUser")
def r_login_user(q):
    return ok(dict(q.user, aiHjInterestsResp=rights(q.D, q.user)))


@route("hj/user/detail")
def r_rights(q):
    return ok(rights(q.D, q.user))


@route("user/updateUserInfo")
def r_update_user(q):
    q.user.update({k: q.b[k] for k in ("nickname", "avatarUrl") if q.b.get(k) is not None})
    return ok(None)


@route("hj/user/modifyPhone")
def r_modify_phone(q):
    phone = str(q.b.get("phone") or "")
    if not check_code(phone, q.b.get("verifyCode")):
        return err("1002", "验证码错误")
    if S.phones.get(phone) not in (None, q.uid):
        return err("1004", "该手机号已注册")
    S.phones.pop(q.user["phone"], None)
    S.phones[phone], q.user["phone"] = q.uid, phone
    return ok({"token": q.token, "userKey": q.user["userKey"]})


@route("user/delete/self")
def r_delete_account(q):
    for idx in (S.phones, S.devices, S.tokens):
        for k in [k for k, v in idx.items() if v == q.uid]:
            del idx[k]
    S.users.pop(q.uid, None)
    return ok(None)


@route("hj/sessionToken/qry")
def r_token_qry(q):
    return ok(0)


@route("hj/user/getUserAttributionType", "hj/user/vipCenterExperimentGroup", auth=False)
def r_user_groups(q):
    return ok({"attributionType": ""} if q.path.endswith("Type") else {"experimentGroup": "default", "isTestGroup": "0"})


@route("hj/user/invitationCode/getCode", "hj/user/invitationCode/getUserDepend", "hj/user/growth/grantTimeRights")
def r_user_misc(q):
    last = q.path.rsplit("/", 1)[1]
    return ok({"getCode": q.user["inviteCode"], "getUserDepend": {},
               "grantTimeRights": {"grantedDurationMs": 0, "expireTime": None,
                                   "remainingDurationMs": rights(q.D, q.user)["remainingDuration"]}}[last])


@route("hj/userConfig/qry")
def r_user_config_qry(q):
    keys = q.b.get("configKey")
    keys = keys if isinstance(keys, list) else [keys] if keys else list(q.D["configs"])
    return ok([{"configKey": k, "configValue": q.D["configs"][k]} for k in keys if k in q.D["configs"]])


@route("hj/userConfig/opt")
def r_user_config_opt(q):
    last = None
    for item in q.b.get("aiHjUserConfigOptReqList") or []:
        q.D["configs"][item.get("configKey")] = last = item.get("configValue")
    return ok(last)


@route("hj/message/pageList")
def r_messages(q):
    return ok(page([], q.b))


@route("hj/user/usage/pageList")
def r_usage(q):
    groups = {}
    for r in sorted(q.D["recs"].values(), key=lambda r: -r["createdMs"]):
        if r["deleted"]:
            continue
        space = q.b.get("tab", "").upper() == "SPACE"
        groups.setdefault(r["originalCreatedOn"][:10], []).append(
            {"activityType": "REAL_TIME" if r["hjType"] == "realTime" else "IMPORT_MEDIA", "hjType": r["hjType"],
             "title": r["recordingName"], "recordingId": r["id"], "jumpAvailable": True,
             "amountDisplay": "%.1f MB" % (r["fileSize"] / 1048576) if space else dur_text(r["originalAudioDuration"])})
    p = page([{"dateLabel": d, "items": items} for d, items in groups.items()], q.b)
    return ok({"summary": rights(q.D, q.user), "groups": p["list"], "total": p["total"], "pageNum": p["pageNum"],
               "pageSize": p["pageSize"], "hasNext": p["hasNext"]})


# ---- billing: always unpaid
PRODUCTS = [("dada.member.vip.month", "月会员", "49", "vip"), ("dada.member.vip.year", "年会员", "199", "vip"),
            ("dada.normal.vip.monthly", "连续包月", "39", "subscribe"),
            ("dada.normal.vip.yearly", "连续包年", "169", "subscribe")]


def prices():
    return [{"productId": p, "title": t, "price": v, "originPrice": v, "dayModey": "", "badge": "", "saveMoney": "",
             "showOrder": i, "type": k, "payMode": "SUBSCRIBE" if k == "subscribe" else "SINGLE", "showType": ""}
            for i, (p, t, v, k) in enumerate(PRODUCTS)]


@route("hj/pay/priceConfig", "hj/pay/priceConfigV1", auth=False)
def r_prices(q):
    return ok(prices())


@route("hj/pay/dada/priceConfig", "hj/pay/dada/harmony/priceConfig", "hj/pay/dada/harmony/svip/priceConfig", auth=False)
def r_dada_prices(q):
    return ok({"listType": q.b.get("listType") or "", "products": prices()})


@route("hj/pay/timeSpace/priceConfig", auth=False)
def r_time_prices(q):
    return ok([{"productId": "timespace.10h", "title": "10小时转写时长", "price": "19", "originPrice": "19",
                "dayModey": "", "badge": "", "saveMoney": "", "showOrder": 0, "type": "time"},
               {"productId": "timespace.10g", "title": "10GB存储空间", "price": "9", "originPrice": "9",
                "dayModey": "", "badge": "", "saveMoney": "", "showOrder": 1, "type": "space"}])


@route("hj/order/qry", "hj/pay/ali/subscribe/list", "hj/pay/ali/sign/list")
def r_no_orders(q):
    return ok([])


@route("hj/order/single/qry", "hj/order/vip/qry")
def r_no_order_page(q):
    return ok(page([], q.b))


@route("hj/pay/order")
def r_pay_order(q):
    no = "O%d" % S.next_id()
    if str(q.b.get("payType", "")).lower().startswith("wechat"):
        # WeChat Pay parameters as the app's PayReq reads them; no WeChat app will take them here.
        pay = json.dumps({"appid": "wx-stand-in", "partnerid": "0", "prepayid": "P" + no, "noncestr": no,
                          "timestamp": str(int(time.time())), "sign": "stand-in"})
    else:
        pay = ""
    return ok({"orderNo": no, "payUrl": pay})


@route("hj/pay/qryOrder")
def r_pay_qry(q):
    return ok({"orderNo": q.b.get("orderNo", ""), "payStatus": "cancelPay"})


@route("hj/pay/ali/sign")
def r_ali_sign(q):
    return ok({"externalAgreementNo": "A%d" % S.next_id(), "signUrl": ""})


@route("hj/pay/ali/sign/qry")
def r_ali_sign_qry(q):
    return ok({"externalAgreementNo": q.b.get("externalAgreementNo", ""), "payStatus": "cancelPay",
               "signStatus": "WAITSIGN"})


@route("hj/pay/ali/subscribe/cancel")
def r_ali_cancel(q):
    return err("1005", "没有进行中的订阅")


@route("hj/member/redeem")
def r_redeem(q):
    return err("1006", "兑换码无效")


# ---- recordings
@route("hj/recording/init")
def r_rec_init(q):
    return ok(new_rec(q.D, q.b, q.b.get("hjType") or "realTime")["id"])


@route("hj/transfer/add")
def r_transfer_add(q):
    r = rec_or_none(q.D, q.b, "recordingId")
    if not r:
        return err("2001", "录音不存在")
    c = dict(q.b.get("content") or {})
    c.setdefault("startMs", num(q.b.get("startMs")))
    c.setdefault("endMs", num(q.b.get("endMs")))
    c.setdefault("speakerId", num(q.b.get("speakerId")))
    c.setdefault("wordList", [{"word": c.get("finalSentence") or "", "startMs": c["startMs"], "endMs": c["endMs"]}])
    q.D["segs"].setdefault(r["id"], {})[num(q.b.get("paragraphNum"))] = c
    r["detail"] = None
    return ok(None)


@route("hj/realTime/add")
def r_realtime_add(q):
    q.D["realtime"][num(q.b.get("recordingId"))] = q.b.get("content") or ""
    return ok(None)


@route("hj/realTime/qry")
def r_realtime_qry(q):
    rid = num(q.b.get("recordingId"))
    return ok({"recordingId": rid, "content": q.D["realtime"].get(rid, "")})


@route("hj/recording/finish")
def r_rec_finish(q):
    r = rec_or_none(q.D, q.b, "id")
    if not r:
        return err("2001", "录音不存在")
    for k in ("recordingName", "originalCreatedOn", "entrance", "translateFrom", "translateTo", "isTranslate"):
        if q.b.get(k) not in (None, ""):
            r[k] = q.b[k]
    r["originalCreatedOnStr"] = r["originalCreatedOn"]
    r["originalAudioDuration"] = r["audioDuration"] = num(q.b.get("originalAudioDuration") or q.b.get("recordTime"))
    r["fileSize"] = num(q.b.get("fileSize"))
    r["state"] = "success" if detail_of(q.D, r) else "waitzx"
    return ok(None)


@route("hj/recording/uploadFileFull", "hj/recording/uploadFile")
def r_upload_full(q):
    f = q.file()
    meta = q.form_json("zxParam")
    r = q.D["recs"].get(num(q.form.get("id") or q.form.get("recordingId") or meta.get("id")))
    if not f:
        return err("2002", "没有文件")
    url = store_file(f[0], f[1], f[2])
    if r:
        r["recordingUrl"], r["fileSize"] = url, r["fileSize"] or len(f[1])
    return ok(url)


@route("hj/recording/importBigSound")
def r_import(q):
    r = new_rec(q.D, q.b, q.b.get("hjType") or "import")
    r["originalAudioDuration"] = r["audioDuration"] = num(q.b.get("originalAudioDuration"))
    r["fileSize"] = num(q.b.get("fileSize"))
    name = (q.b.get("fileUrl") or "").rsplit("/", 1)[-1]
    if name in S.files and not r["fileSize"]:
        r["fileSize"] = len(S.files[name][0])
    return ok(r["id"])


@route("hj/sharelink/add")
def r_sharelink_add(q):
    m = re.search(r"https?://\S+", q.b.get("shareLink") or q.b.get("url") or "")
    task = "L%d" % S.next_id()
    S.tasks[task] = {"link": m.group(0) if m else "", "owner": q.uid, "ready": now_ms() + 1000, "asked": 0}
    return ok(task)


@route("hj/sharelink/qry")
def r_sharelink_qry(q):
    tid = q.b.get("taskId")
    t = S.tasks.get(tid)
    if not t or t.get("owner") != q.uid:
        return err("2003", "任务不存在")
    if not t["link"]:
        return ok({"taskId": tid, "state": "failure", "failureReason": "链接中没有可提取的音视频"})
    if now_ms() < t["ready"]:
        t["asked"] += 1
        return ok({"taskId": tid, "state": "pending" if t["asked"] == 1 else "processing"})
    if "id" not in t:
        host = urlparse(t["link"]).netloc or "链接"
        t["id"] = new_rec(q.D, {"recordingName": "链接提取 %s" % host}, "shareLink")["id"]
    return ok({"taskId": tid, "state": "success", "recordingId": t["id"], "audioUrl": ""})


def visible(q, deleted=False):
    recs = [r for r in q.D["recs"].values() if r["deleted"] == deleted]
    return sorted(recs, key=lambda r: -r["createdMs"])


@route("hj/recording/pageList")
def r_rec_list(q):
    recs, name, hj = visible(q), (q.b.get("recordingName") or "").lower(), q.b.get("hjType")
    if name:
        recs = [r for r in recs if name in r["recordingName"].lower() or name in transcript(q.D, r).lower()]
    if hj:
        recs = [r for r in recs if r["hjType"] == hj or (hj == "import" and r["hjType"].startswith("import"))]
    return ok(page([rec_view(q.D, r, False) for r in recs], q.b))


@route("hj/recording/favorite/list")
def r_fav_list(q):
    return ok(page([rec_view(q.D, r, False) for r in visible(q) if r["isFavorite"]], q.b))


@route("hj/recording/deleted/list")
def r_deleted_list(q):
    return ok(page([rec_view(q.D, r, False) for r in visible(q, True)], q.b))


def set_recs(q, key, value):
    hit = [q.D["recs"][i] for i in ids_of(q.b) if i in q.D["recs"]]
    if not hit:
        return err("2001", "录音不存在")
    for r in hit:
        r[key] = value
    return ok("ok")


@route("hj/recording/del")
def r_rec_del(q):
    return set_recs(q, "deleted", True)


@route("hj/recording/deleted/restore")
def r_rec_restore(q):
    return set_recs(q, "deleted", False)


@route("hj/recording/favorite", "hj/recording/unfavorite")
def r_rec_fav(q):
    return set_recs(q, "isFavorite", q.path.endswith("/favorite"))


@route("hj/recording/update")
def r_rec_update(q):
    r = rec_or_none(q.D, q.b, "id", "recordingId")
    if not r:
        return err("2001", "录音不存在")
    for k in ("recordingName", "isTranslate", "translateFrom", "translateTo"):
        if q.b.get(k) not in (None, ""):
            r[k] = q.b[k]
    return ok("ok")


@route("hj/recording/detail", "hj/recording/qry/respText")
def r_rec_detail(q):
    r = rec_or_none(q.D, q.b)
    return ok(rec_view(q.D, r)) if r else err("2001", "录音不存在")


@route("hj/transfer/compilation/qry")
def r_compilation(q):
    r = rec_or_none(q.D, q.b)
    if not r:
        return err("2001", "录音不存在")
    v = rec_view(q.D, r)
    return ok({"respText": v["respText"], "createdOnMs": r["createdMs"], "updatedOnMs": now_ms(),
               "createdOnStr": fmt(r["createdMs"]), "updatedOnStr": fmt()})


@route("hj/recording/update/detail")
def r_update_detail(q):
    r = rec_or_none(q.D, q.b, "recordingId")
    if not r:
        return err("2001", "录音不存在")
    detail = detail_of(q.D, r)
    for f in q.b.get("reqList") or []:
        i, j = num(f.get("detailIndex"), -1), num(f.get("wordIndex"), -1)
        if 0 <= i < len(detail) and 0 <= j < len(detail[i].get("wordList") or []):
            detail[i]["wordList"][j]["word"] = f.get("text", "")
            detail[i]["finalSentence"] = "".join(w["word"] for w in detail[i]["wordList"])
    return ok(None)


@route("hj/recording/zxTransfer", "hj/recording/repeatZx")
def r_zx(q):
    r = rec_or_none(q.D, q.b)
    if not r:
        return err("2001", "录音不存在")
    if q.b.get("translateFrom"):
        r["translateFrom"] = q.b["translateFrom"]
    if q.path.endswith("repeatZx") and r["hjType"] != "realTime":
        r["detail"] = None
    start_transcription(q.D, r)
    return ok(None)


@route("hj/recording/polling")
def r_polling(q):
    r = rec_or_none(q.D, q.b)
    if not r:
        return err("2001", "录音不存在")
    rec_view(q.D, r, False)
    tid = num(q.b.get("templateId"))
    s = summary_view(q.D, r, tid)["summaryState"] if tid else r["summaryState"]
    left = lambda t: max(0, (t - now_ms() + 999) // 1000)
    ss = q.D["summaries"].get((r["id"], tid))
    return ok({"id": r["id"], "state": r["state"], "summaryState": s,
               "stateRemainingTime": left(r["ready"]) if r["state"] == "process" else 0,
               "summaryStateTime": left(ss["ready"]) if ss and s == "process" else 0})


@route("hj/recording/scenceList")
def r_scenes(q):
    return ok([{"label": "通用", "scene": "general"}, {"label": "会议", "scene": "meeting"},
               {"label": "访谈", "scene": "interview"}, {"label": "课堂", "scene": "class"}])


@route("hj/spokes/speaker/match/status")
def r_speaker_match(q):
    return ok({"speakerMatchStatus": "success"})


@route("hj/recording/addMark")
def r_add_mark(q):
    rid = num(q.b.get("recordingId"))
    if rid not in q.D["recs"]:
        return err("2001", "录音不存在")
    req = q.b.get("aiHjRecordMarkReq") or q.b.get("aiHjRecordImgReq") or {}
    e = {"extendId": S.next_id(), "time": num(req.get("time"))}
    e.update({"note": req.get("note")} if "aiHjRecordMarkReq" in q.b else {"imgUrl": req.get("imgUrl", "")})
    q.D["extends"].setdefault(rid, []).append(e)
    return ok(e["extendId"])


@route("hj/recording/delExtend")
def r_del_extend(q):
    eid = num(q.b.get("extendId"))
    for lst in q.D["extends"].values():
        lst[:] = [e for e in lst if e["extendId"] != eid]
    return ok(None)


@route("hj/recording/extend/listByRecordId")
def r_extends(q):
    ext = q.D["extends"].get(num(q.b.get("recordingId")), [])
    return ok({"aiHjRecordMarkReqList": [e for e in ext if "note" in e],
               "aiHjRecordImgReqList": [e for e in ext if "imgUrl" in e]})


@route("hj/note/app/uploadNote")
def r_note_up(q):
    rid = num(q.b.get("recordingId"))
    q.D["notes"].setdefault(rid, {"id": S.next_id(), "items": []})["note"] = q.b.get("content", "")
    return ok(None)


@route("hj/note/app/qryNote")
def r_note_qry(q):
    n = q.D["notes"].get(num(q.b.get("recordingId")), {})
    return ok({"id": n.get("id", 0), "note": n.get("note", "")})


@route("hj/note/new/uploadNewNote")
def r_newnote_up(q):
    rid = num(q.b.get("recordingId"))
    n = q.D["notes"].setdefault(rid, {"id": S.next_id(), "items": []})
    for c in q.b.get("contentList") or []:
        n["items"].insert(0, {"id": S.next_id(), "recordingId": rid, "note": c, "createdOn": fmt(), "updatedOn": fmt()})
    return ok(None)


@route("hj/note/new/pageNote")
def r_newnote_page(q):
    return ok(page(q.D["notes"].get(num(q.b.get("recordingId")), {}).get("items", []), q.b))


@route("hj/note/new/deleteNote")
def r_newnote_del(q):
    for n in q.D["notes"].values():
        n["items"] = [i for i in n["items"] if i["id"] != num(q.b.get("id"))]
    return ok(None)


@route("trans/transTextNoChannel")
def r_trans_text(q):
    return ok("[%s→%s stand-in translation, not translated] %s" % (q.b.get("from"), q.b.get("to"), q.b.get("text", "")))


@route("hj/asyn/add")
def r_trans_async(q):
    r = rec_or_none(q.D, q.b, "recordingId")
    if not r:
        return err("2001", "录音不存在")
    r.update(translateFrom=q.b.get("translateFrom"), translateTo=q.b.get("translateTo"), isTranslate="1")
    for s in detail_of(q.D, r):
        s["translate"] = "[%s→%s stand-in translation, not translated] %s" % (
            r["translateFrom"], r["translateTo"], s.get("finalSentence") or "")
    task = "T%d" % S.next_id()
    S.tasks[task] = {"id": r["id"], "ready": now_ms() + 1000}
    return ok(task)


@route("hj/asyn/qry")
def r_trans_qry(q):
    t = S.tasks.get(q.b.get("taskId"))
    if not t:
        return err("2003", "任务不存在")
    return ok({"id": t["id"], "state": "success" if now_ms() >= t["ready"] else "process"})


# ---- summaries
def tmpl(tid, title, desc, D=None, r=None):
    s = summary_view(D, r, tid) if r else {"summaryState": "no", "summaryText": None}
    return {"templateIndex": tid, "templateId": tid, "title": title, "templateDesc": desc, "templateDescribe": desc,
            "emo": None, "imgUrl": "", "bgImage": "", "summaryState": s["summaryState"],
            "summaryText": s["summaryText"] or "", "isUsing": s["summaryState"] != "no"}


@route("hj/recording/summary/list", "hj/export/exportTemplateList")
def r_templates(q):
    r = rec_or_none(q.D, q.b, "recordingId")
    return ok([tmpl(*t, D=q.D, r=r) for t in TEMPLATES])


@route("hj/recording/summary/newList")
def r_template_groups(q):
    r = rec_or_none(q.D, q.b, "recordingId")
    return ok([{"tagId": 1, "tagName": "常用", "templateList": [tmpl(*t, D=q.D, r=r) for t in TEMPLATES]}])


@route("hj/recording/template/demo")
def r_template_demo(q):
    t = dict((x[0], x) for x in TEMPLATES).get(num(q.b.get("templateId")))
    if not t:
        return err("2004", "模板不存在")
    return ok("## %s\n\n%s: this template (%s) lists duration, sentence and speaker counts, first and last "
              "sentence and frequent words of the recording's transcript." % (t[1], STANDIN, t[2]))


@route("hj/recording/summaryByTemplate")
def r_summarize(q):
    r = rec_or_none(q.D, q.b, "recordingId", "id")
    tid = num(q.b.get("templateId"), 1)
    if not r:
        return err("2001", "录音不存在")
    q.D["summaries"][(r["id"], tid)] = {"summaryState": "process", "summaryText": None, "ready": now_ms() + 1500}
    r["summaryState"] = "process"
    return ok(summary_view(q.D, r, tid))


@route("hj/recording/summary/qry")
def r_summary_qry(q):
    r = rec_or_none(q.D, q.b, "id", "recordingId")
    return ok(summary_view(q.D, r, num(q.b.get("templateId"), 1))) if r else err("2001", "录音不存在")


@route("hj/transfer/all/summary/qry")
def r_all_summary(q):
    r = rec_or_none(q.D, q.b)
    if not r:
        return err("2001", "录音不存在")
    detail = detail_of(q.D, r)
    return ok({"id": r["id"], "recordingId": r["id"], "startMs": 0,
               "endMs": detail[-1].get("endMs", 0) if detail else 0, "content": summary_text(q.D, r, 2),
               "createdOn": fmt(r["createdMs"]), "updatedOn": fmt(), "updatedOnL": now_ms()})


@route("hj/recording/resumeKeyWordState")
def r_quick_look_state(q):
    r = rec_or_none(q.D, q.b, "recordingId")
    if not r:
        return err("2001", "录音不存在")
    settle(r)
    return ok("success" if r["state"] == "success" and detail_of(q.D, r) else "process" if r["state"] == "process" else "no")


@route("hj/quickLook/qry")
def r_quick_look(q):
    r = rec_or_none(q.D, q.b, "recordingId")
    if not r:
        return err("2001", "录音不存在")
    detail = detail_of(q.D, r)
    items = [{"title": "%s %s" % (speaker_of(s), dur_text(num(s.get("startMs")))),
              "summaryText": s.get("finalSentence") or "", "startTime": dur_text(num(s.get("startMs")))}
             for s in detail[::max(1, len(detail) // 5)][:5]]
    return ok({"resume": "%s: %d sentences over %s; the list samples one sentence in %d." % (
        STANDIN, len(detail), dur_text(r["originalAudioDuration"]), max(1, len(detail) // 5)),
        "keyWord": ",".join(top_words(transcript(q.D, r))), "quickLookList": items})


@route("hj/summaryRef/qryList")
def r_summary_refs(q):
    return ok(page([], q.b))


@route("hj/user/summaryTag/list")
def r_tags(q):
    return ok(q.D["tags"].get(num(q.b.get("recordingId")), []))


@route("hj/user/summaryTag/save")
def r_tag_save(q):
    t = dict((x[0], x[1]) for x in TEMPLATES)
    tags = q.D["tags"].setdefault(num(q.b.get("recordingId")), [])
    tid = num(q.b.get("templateId"))
    tags[:] = [x for x in tags if x["templateId"] != tid] + [
        {"sIndex": num(q.b.get("sIndex")), "templateId": tid, "title": t.get(tid, "")}]
    return ok(None)


def export_doc(D, r, summary_tid):
    lines = ["%s\n%s  %s\n" % (r["recordingName"], r["originalCreatedOn"], dur_text(r["originalAudioDuration"]))]
    if summary_tid:
        lines.append(summary_text(D, r, summary_tid) + "\n")
    for s in detail_of(D, r):
        lines.append("%s %s: %s" % (dur_text(num(s.get("startMs"))), speaker_of(s),
                                    s.get("finalSentence") or ""))
    return store_file(r["recordingName"] + ".txt", "\n".join(lines).encode("utf-8"), "text/plain; charset=utf-8")


@route("hj/export/record", "hj/export/summary")
def r_export(q):
    r = rec_or_none(q.D, q.b)
    return ok(export_doc(q.D, r, q.path.endswith("summary") and num(q.b.get("templateId"), 1))) if r else err(
        "2001", "录音不存在")


# ---- speakers
@route("hj/spokes/add")
def r_speaker_add(q):
    out = []
    for item in q.b.get("reqList") or []:
        sp = {"id": S.next_id(), "recordingId": num(item.get("recordingId")),
              "speakerId": str(item.get("speakerId", "")), "userName": item.get("userName", "")}
        for k, old in list(q.D["speakers"].items()):
            if old["recordingId"] == sp["recordingId"] and old["speakerId"] == sp["speakerId"]:
                del q.D["speakers"][k]
        q.D["speakers"][sp["id"]] = sp
        out.append(sp)
    return ok(out)


@route("hj/spokes/page")
def r_speaker_page(q):
    return ok(page(sorted(q.D["speakers"].values(), key=lambda s: -s["id"]), q.b))


@route("hj/spokes/del")
def r_speaker_del(q):
    return ok("ok") if q.D["speakers"].pop(num(q.b.get("spokesId") or q.b.get("id")), None) else err("2005", "声纹不存在")


# ---- sharing
@route("hj/recording/share/add")
def r_share_add(q):
    r = rec_or_none(q.D, q.b, "recordingId")
    if not r:
        return err("2001", "录音不存在")
    code = secrets.token_hex(5)
    days = {"sevenDay": 7, "thirtyDays": 30, "ninetyDays": 90}.get(q.b.get("shareEndEnum"))
    try:
        cfg = json.loads(q.b.get("configContent") or "{}")
    except ValueError:
        cfg = {}
    sh = {"id": S.next_id(), "shortCode": code, "recordingId": r["id"], "owner": q.uid, "createdMs": now_ms(),
          "type": q.b.get("shareEndEnum") or "forever", "shareType": q.b.get("aiRecordingShareTypeEnum"),
          "endMs": now_ms() + days * 86400000 if days else None, "allowSave": num(cfg.get("allowSave")),
          "configContent": q.b.get("configContent") or "", "shareNo": q.b.get("shareNo")}
    S.shares[code] = sh
    q.D["myshares"][sh["id"]] = sh
    return ok(code)


def share_live(sh):
    return sh and not sh.get("cancelled") and (sh["endMs"] is None or now_ms() < sh["endMs"])


@route("hj/recording/share/myList")
def r_share_list(q):
    items = []
    for sh in sorted(q.D["myshares"].values(), key=lambda s: -s["createdMs"]):
        if sh.get("cancelled"):
            continue
        r = q.D["recs"].get(sh["recordingId"], {})
        expired = not share_live(sh)
        if q.b.get("expired") is not None and (str(q.b["expired"]).lower() in ("true", "1")) != expired:
            continue
        items.append({"id": sh["id"], "recordingName": r.get("recordingName"), "shortCode": sh["shortCode"],
                      "createdOn": fmt(sh["createdMs"]), "endTime": fmt(sh["endMs"]) if sh["endMs"] else None,
                      "type": sh["type"], "expired": expired})
    return ok(page(items, q.b))


@route("hj/recording/share/cancel")
def r_share_cancel(q):
    sh = q.D["myshares"].get(num(q.b.get("id")))
    if not sh:
        return err("2006", "分享不存在")
    sh["cancelled"] = True
    return ok(None)


@route("hj/recording/share/detailByShortCode", auth=False)
def r_share_detail(q):
    sh = S.shares.get(q.b.get("shortCode") or "")
    if not sh or sh.get("cancelled"):
        return err("SHARE_NOT_FOUND", "链接无效")
    if not share_live(sh):
        return err("SHARE_EXPIRED", "该链接因过了有效期导致不可查看")
    r = S.data[sh["owner"]]["recs"].get(sh["recordingId"])
    if not r or r["deleted"]:
        return err("SHARE_FILE_DELETED", "分享人删除了该文件导致不可查看")
    return ok({"shareNo": sh["shareNo"], "endTime": fmt(sh["endMs"]) if sh["endMs"] else None, "type": sh["type"],
               "shareType": sh["shareType"], "recordingId": r["id"], "recordingNo": r["recordingNo"],
               "recordingName": r["recordingName"], "durationText": dur_text(r["originalAudioDuration"]),
               "originalAudioDuration": r["originalAudioDuration"] // 1000, "configContent": sh["configContent"],
               "shortCode": sh["shortCode"], "isValid": 1, "createdOn": fmt(sh["createdMs"]),
               "allowSave": sh["allowSave"], "shareUserName": S.users.get(sh["owner"], {}).get("nickname")})


@route("hj/recording/share/save")
def r_share_save(q):
    sh = S.shares.get(q.b.get("shortCode") or "")
    if not share_live(sh):
        return err("SHARE_SAVE_EXPIRED", "该分享链接已失效")
    if sh["owner"] == q.uid:
        return err("SHARE_SAVE_SELF_FILE", "不能保存自己分享的文件")
    if not sh["allowSave"]:
        return err("SHARE_SAVE_NOT_ALLOWED", "分享方未开启允许保存")
    src = S.data[sh["owner"]]["recs"].get(sh["recordingId"])
    if not src or src["deleted"]:
        return err("SHARE_SAVE_FILE_NOT_FOUND", "原会议文件不存在或已被删除")
    r = new_rec(q.D, {"recordingName": src["recordingName"], "originalCreatedOn": src["originalCreatedOn"]}, "shared")
    for k in ("originalAudioDuration", "audioDuration", "fileSize", "recordingUrl", "state"):
        r[k] = src[k]
    r["detail"] = json.loads(json.dumps(detail_of(S.data[sh["owner"]], src)))
    task = "S%d" % S.next_id()
    S.tasks[task] = {"id": r["id"], "ready": 0}
    return ok(task)


@route("hj/recording/share/saveStatus")
def r_share_status(q):
    t = S.tasks.get(q.b.get("taskId"))
    return ok({"state": "success", "targetRecordingId": t["id"]}) if t else err("2003", "任务不存在")


@route("hj/shortLink/gen")
def r_short_link(q):
    code = secrets.token_urlsafe(5)
    S.links[code] = q.b.get("prepareUrl") or BASE
    return ok(BASE + "s/" + code)


# ---- uploads
@route("common/file/uploadLimitSizeVideoLikeWind")
def r_upload(q):
    f = q.file()
    return ok(store_file(*f)) if f else err("2002", "没有文件")


@route("i/upload")
def r_upload_image(q):
    f = q.file()
    if not f:
        return err("2002", "没有文件")
    image_id = S.next_id()
    S.files["%d.jpg" % image_id] = (f[1], "image/jpeg")
    return ok(str(image_id))


@route("common/multi/init")
def r_multi_init(q):
    tid = S.next_id()
    S.multi[tid] = {"chunks": {}, "url": None, "owner": q.uid}
    return ok(tid)


@route("common/multi/uploadFile")
def r_multi_upload(q):
    meta = q.form_json("zxParam")
    task = S.multi.get(num(meta.get("id")))
    f = q.file()
    if not task or not f:
        return err("2007", "分片任务不存在")
    task["chunks"][num(meta.get("serialNo"))] = f
    return ok("ok")


@route("common/multi/finish")
def r_multi_finish(q):
    task = S.multi.get(num(q.b.get("id")))
    if not task:
        return err("2007", "分片任务不存在")
    task["total"] = num(q.b.get("totleBlock"), len(task["chunks"]))
    if all(n in task["chunks"] for n in range(1, task["total"] + 1)):
        name = re.sub(r"^chunk_\d+_", "", task["chunks"][1][0])
        task["url"] = store_file(name, b"".join(task["chunks"][n][1] for n in range(1, task["total"] + 1)))
    return ok(task["total"])


@route("common/multi/check")
def r_multi_check(q):
    task = S.multi.get(num(q.b.get("id")))
    if not task:
        return err("2007", "分片任务不存在")
    return ok([n for n in range(1, task.get("total", len(task["chunks"])) + 1) if n not in task["chunks"]])


@route("common/multi/poll")
def r_multi_poll(q):
    task = S.multi.get(num(q.b.get("id")))
    if not task:
        return err("2007", "分片任务不存在")
    return ok({"id": num(q.b.get("id")), "totleFileUrl": task["url"] or "",
               "status": "success" if task["url"] else "process", "isDispose": "1" if task["url"] else "0"})


@route("hj/asr/sentenceRecognition")
def r_sentence(q):
    f = q.file()
    if not f:
        return err("2002", "没有文件")
    return ok({"result": "Stand-in recognition, no speech recognised: %s clip received, %d bytes, language %s." % (
        q.form.get("format", "audio"), len(f[1]), q.form.get("language", "")), "audioDuration": 0,
        "requestId": "Q%d" % S.next_id()})


# ---- to-dos
def todo_view(t):
    v = dict(t)
    end = t.get("todoEndTimeL")
    v["compareCurrentTime"] = ("-1" if end < now_ms() else "1") if end else None
    v["isRepeat"] = bool(t.get("repeatType")) and t.get("repeatType") not in ("none", "noRepetition", "noRepeat")
    return v


def todos(q, finished, rid=None):
    out = [t for t in q.D["todos"].values() if t["finished"] == finished and (rid is None or t.get("recordingId") == rid)]
    return sorted(out, key=lambda t: (t.get("todoEndTimeL") or 1 << 62, t["id"]))


@route("hj/todo/opt")
def r_todo_opt(q):
    tid = num(q.b.get("id"))
    t = q.D["todos"].get(tid) if tid else None
    if tid and not t:
        return err("2008", "待办不存在")
    if not (q.b.get("todoContent") or "").strip():
        return err("2019", "待办内容不能为空")
    if not t:
        t = {"id": S.next_id(), "finished": False, "source": "manual", "syncStatus": "synced"}
        q.D["todos"][t["id"]] = t
    for k in ("todoContent", "recordingId", "reminderType", "repeatType"):
        if k in q.b:
            t[k] = q.b[k]
    t["todoEndTimeL"] = num(q.b.get("todoEndTimeL")) or None if "todoEndTimeL" in q.b else t.get("todoEndTimeL")
    return ok(str(t["id"]))


@route("hj/todo/counsLaterlist")
def r_todo_lists(q):
    rid = num(q.b.get("recordingId")) if q.b.get("recordingId") is not None else None
    ex = q.b.get("excludeSyncStatus")
    open_ = [todo_view(t) for t in todos(q, False, rid) if not ex or t.get("syncStatus") != ex]
    soon = now_ms() + 86400000
    return ok({"counsList": [t for t in open_ if t.get("todoEndTimeL") and t["todoEndTimeL"] <= soon],
               "laterList": [t for t in open_ if not (t.get("todoEndTimeL") and t["todoEndTimeL"] <= soon)]})


@route("hj/todo/finishPageList")
def r_todo_done(q):
    rid = num(q.b.get("recordingId")) if q.b.get("recordingId") is not None else None
    return ok(page([todo_view(t) for t in reversed(todos(q, True, rid))], q.b))


@route("hj/todo/finishOrNo")
def r_todo_finish(q):
    t = q.D["todos"].get(num(q.b.get("id")))
    if not t:
        return err("2008", "待办不存在")
    t["finished"] = q.b.get("aiHjTodoState") == "finished"
    return ok(todo_view(t))


@route("hj/todo/del")
def r_todo_del(q):
    return ok(None) if q.D["todos"].pop(num(q.b.get("id")), None) else err("2008", "待办不存在")


@route("hj/todo/sync")
def r_todo_sync(q):
    t = q.D["todos"].get(num(q.b.get("todoId")))
    if not t:
        return err("2008", "待办不存在")
    t["syncStatus"] = "synced"
    return ok(None)


# ---- schedules
def day_label(ms):
    d = datetime.fromtimestamp(ms / 1000).date()
    today = datetime.now().date()
    return "今天" if d == today else "明天" if d == today + timedelta(days=1) else "%d月%d日" % (d.month, d.day)


def sched_view(s):
    v = dict(s)
    v.update(desc=day_label(s["startTime"]), isProgress=s["startTime"] <= now_ms() <= s["endTime"],
             aiHjScheduleRepetitionTypeEnum=s.get("repetitionType"),
             isRepeat=s.get("repetitionType") not in (None, "", "noRepetition"))
    return v


@route("hj/schedule/opt")
def r_sched_opt(q):
    sid = num(q.b.get("id"))
    s = q.D["schedules"].get(sid) if sid else {"id": S.next_id()}
    if s is None:
        return err("2009", "日程不存在")
    if not (q.b.get("scheduleName") or s.get("scheduleName") or "").strip():
        return err("2020", "日程名称不能为空")
    s.update(scheduleName=q.b.get("scheduleName", s.get("scheduleName")),
             startTime=num(q.b.get("startTime"), s.get("startTime", 0)),
             endTime=num(q.b.get("endTime"), s.get("endTime", 0)),
             repetitionType=q.b.get("aiHjScheduleRepetitionTypeEnum", s.get("repetitionType")))
    q.D["schedules"][s["id"]] = s
    return ok(s["id"])


@route("hj/schedule/futureList", "hj/schedule/historyList")
def r_sched_list(q):
    future = q.path.endswith("futureList")
    items = [s for s in q.D["schedules"].values() if (s["endTime"] >= now_ms()) == future]
    items.sort(key=lambda s: s["startTime"], reverse=not future)
    return ok(page([sched_view(s) for s in items], q.b))


@route("hj/schedule/detail")
def r_sched_detail(q):
    s = q.D["schedules"].get(num(q.b.get("id")))
    return ok(sched_view(s)) if s else err("2009", "日程不存在")


@route("hj/schedule/delete")
def r_sched_del(q):
    return ok(None) if q.D["schedules"].pop(num(q.b.get("id")), None) else err("2009", "日程不存在")


def todays(q):
    day = datetime.now().date()
    sch = sorted((s for s in q.D["schedules"].values() if datetime.fromtimestamp(s["startTime"] / 1000).date() == day),
                 key=lambda s: s["startTime"])
    return sch, [t for t in todos(q, False)]


@route("hj/schedule/extraInfo")
def r_sched_extra(q):
    sch, _ = todays(q)
    h = datetime.now().hour
    nxt = [s for s in sch if s["endTime"] >= now_ms()]
    return ok({"greetings": "早上好" if h < 12 else "下午好" if h < 18 else "晚上好",
               "meetingInfo": "今天有 %d 个日程%s" % (len(sch), "，下一个：%s %s" % (
                   datetime.fromtimestamp(nxt[0]["startTime"] / 1000).strftime("%H:%M"), nxt[0]["scheduleName"])
                   if nxt else "")})


@route("hj/briefing/todayScheduleList")
def r_brief_sched(q):
    sch, _ = todays(q)
    return ok({"scheduleTotal": len(sch), "cutoffTime": now_ms(), "list": [
        {"id": s["id"], "scheduleName": s["scheduleName"], "startTime": fmt(s["startTime"]),
         "endTime": fmt(s["endTime"]), "isProgress": s["startTime"] <= now_ms() <= s["endTime"]} for s in sch]})


@route("hj/briefing/todayTodoList")
def r_brief_todo(q):
    _, td = todays(q)
    return ok({"todoTotal": len(td), "cutoffTime": now_ms(), "list": [
        {"id": t["id"], "todoContent": t.get("todoContent"), "todoEndTimeL": t.get("todoEndTimeL"),
         "todoEndTime": fmt(t["todoEndTimeL"]) if t.get("todoEndTimeL") else None, "source": t.get("source"),
         "recordingId": t.get("recordingId"), "compareCurrentTime": todo_view(t)["compareCurrentTime"]} for t in td]})


@route("hj/briefing/todayAiBriefing")
def r_brief_ai(q):
    sch, td = todays(q)
    return ok({"cutoffTime": now_ms(), "aiPromptVersion": "stand-in", "aiStatus": "success",
               "keyReminderContent": "%s: today %d schedule(s), %d open to-do(s)." % (STANDIN, len(sch), len(td)),
               "keyReminderTags": [s["scheduleName"] for s in sch][:3],
               "meetingTipContent": "; ".join("%s %s" % (datetime.fromtimestamp(s["startTime"] / 1000).strftime(
                   "%H:%M"), s["scheduleName"]) for s in sch),
               "todoTipContent": "; ".join(t.get("todoContent") or "" for t in td[:5]),
               "companionMessageContent": ""})


# ---- hot words, easy notes, check-in
@route("hj/hotWords/list")
def r_hot_list(q):
    return ok(sorted(q.D["hotwords"].values(), key=lambda h: h["id"]))


@route("hj/hotWords/add")
def r_hot_add(q):
    words = [w for w in re.split(r"[,，\s]+", q.b.get("hotWords") or "") if w]
    if not words:
        return err("2010", "热词不能为空")
    for w in words:
        hid = S.next_id()
        q.D["hotwords"][hid] = {"id": hid, "hotWords": w, "isOpen": 1}
    return ok("ok")


@route("hj/hotWords/del")
def r_hot_del(q):
    return ok("ok") if q.D["hotwords"].pop(num(q.b.get("id")), None) else err("2011", "热词不存在")


@route("hj/hotWords/openOrClose")
def r_hot_switch(q):
    h = q.D["hotwords"].get(num(q.b.get("id")))
    if not h:
        return err("2011", "热词不存在")
    h["isOpen"] = num(q.b.get("isOpen"))
    return ok("ok")


@route("hj/temp/hotword/opt")
def r_hot_temp(q):
    if q.b.get("hotWords"):
        r_hot_add(q)
    return ok(sorted(q.D["hotwords"].values(), key=lambda h: h["id"]))


@route("hj/simple/add")
def r_easy_add(q):
    nid = num(q.b.get("id")) or S.next_id()
    n = q.D["easynotes"].setdefault(nid, {"id": nid, "addTime": fmt()})
    n["noteContent"] = q.b.get("noteContent", "")
    return ok(None)


@route("hj/simple/del")
def r_easy_del(q):
    return ok(None) if q.D["easynotes"].pop(num(q.b.get("id")), None) else err("2012", "便签不存在")


@route("hj/simple/pageList")
def r_easy_list(q):
    return ok(page(sorted(q.D["easynotes"].values(), key=lambda n: -n["id"]), q.b))


CHECKIN_MINUTES = 10


def streak(D):
    days, d = set(D["checkins"]), datetime.now().date()
    if d.isoformat() not in days:
        d -= timedelta(days=1)
    n = 0
    while d.isoformat() in days:
        n, d = n + 1, d - timedelta(days=1)
    return n


@route("hj/check/in/add")
def r_checkin(q):
    today = datetime.now().date().isoformat()
    if today in q.D["checkins"]:
        return err("2013", "今天已签到")
    q.D["checkins"].append(today)
    q.D["bonus"] += CHECKIN_MINUTES * 60000
    return ok({"checkInAddDuration": CHECKIN_MINUTES, "day": streak(q.D), "extraReward": "0"})


@route("hj/check/in/qry")
def r_checkin_week(q):
    n, today = streak(q.D), datetime.now().date()
    done_today = today.isoformat() in q.D["checkins"]
    start = today - timedelta(days=(n - 1 if done_today else n) % 7)
    return ok([{"day": (start + timedelta(days=i)).isoformat(), "whichDay": i + 1, "reward": "0",
                "isCheckIn": (start + timedelta(days=i)).isoformat() in q.D["checkins"],
                "isToday": start + timedelta(days=i) == today, "checkInAddDuration": CHECKIN_MINUTES}
               for i in range(7)])


@route("hj/check/in/pageList")
def r_checkin_list(q):
    today = datetime.now().date().isoformat()
    return ok(page([{"checkInDate": d, "type": "checkIn", "startTime": d + " 00:00:00", "endTime": d + " 23:59:59",
                     "state": "NORMAL" if d == today else "EXPIRED"} for d in reversed(q.D["checkins"])], q.b))


@route("hj/check/in/reminder")
def r_checkin_remind(q):
    q.D["reminder"] = str(q.b.get("userCheckInReminder"))
    return ok(None)


@route("hj/check/in/reminderQry")
def r_checkin_remind_qry(q):
    return ok({"userCheckInReminder": q.D["reminder"]})


# ---- datasets
def ds_view(D, ds, rid=None):
    v = {k: ds[k] for k in ("id", "name", "cover", "description", "datasetKey")}
    v["documentCount"] = len([i for i in ds["docs"] if i in D["recs"] and not D["recs"][i]["deleted"]])
    if rid is not None:
        v["fileExists"] = 1 if rid in ds["docs"] else 0
    return v


def datasets(D):
    return sorted(D["datasets"].values(), key=lambda d: -d["id"])


@route("hj/dataset/list")
def r_ds_list(q):
    return ok(page([ds_view(q.D, d) for d in datasets(q.D)], q.b))


@route("hj/dataset/listWithFileStatus")
def r_ds_list_status(q):
    return ok(page([ds_view(q.D, d, num(q.b.get("recordingId"))) for d in datasets(q.D)], q.b))


@route("hj/dataset/create")
def r_ds_create(q):
    key = q.b.get("datasetKey")
    if key and key not in q.D["datasets"]:
        return err("2014", "知识库不存在")
    if not (q.b.get("name") or "").strip():
        return err("2015", "名称不能为空")
    ds = q.D["datasets"].get(key) or {"id": S.next_id(), "datasetKey": "ds_" + secrets.token_hex(6), "docs": [],
                                      "cover": None, "description": None}
    ds.update({k: q.b[k] for k in ("name", "cover", "description") if k in q.b})
    q.D["datasets"][ds["datasetKey"]] = ds
    return ok(ds["datasetKey"])


@route("hj/dataset/delete")
def r_ds_del(q):
    return ok(None) if q.D["datasets"].pop(q.b.get("datasetKey"), None) else err("2014", "知识库不存在")


@route("hj/dataset/document/list")
def r_ds_docs(q):
    ds = q.D["datasets"].get(q.b.get("datasetKey"))
    if not ds:
        return err("2014", "知识库不存在")
    return ok([rec_view(q.D, q.D["recs"][i], False) for i in ds["docs"] if i in q.D["recs"] and not q.D["recs"][i]["deleted"]])


@route("hj/dataset/document/batchUpdate")
def r_ds_update(q):
    ds = q.D["datasets"].get(q.b.get("datasetKey"))
    if not ds:
        return err("2014", "知识库不存在")
    gone = {num(i) for i in q.b.get("recordingIdSetToDelete") or []}
    ds["docs"] = [i for i in ds["docs"] if i not in gone]
    ds["docs"] += [num(i) for i in q.b.get("recordingIdListToAdd") or [] if num(i) in q.D["recs"] and num(i) not in ds["docs"]]
    return ok(None)


@route("hj/dataset/document/batchAddToDatasets")
def r_ds_add_to(q):
    rid = num(q.b.get("recordingId"))
    if rid not in q.D["recs"]:
        return err("2001", "录音不存在")
    for key in q.b.get("datasetKeyList") or []:
        ds = q.D["datasets"].get(key)
        if ds and rid not in ds["docs"]:
            ds["docs"].append(rid)
    return ok(None)


# ---- dada (assistant space)
CHARACTERS = ["温柔", "幽默", "理性", "活泼", "严谨"]
OCCUPATIONS = ["学生", "教师", "产品经理", "工程师", "销售", "自由职业"]


@route("hj/user/getPortrait")
def r_portrait(q):
    return ok(q.D["portrait"] or None)


@route("hj/user/modifyPortrait")
def r_portrait_set(q):
    q.D["portrait"].update({k: v for k, v in q.b.items() if v is not None})
    return ok(None)


@route("hj/user/userCharacterList", auth=False)
def r_characters(q):
    return ok(CHARACTERS)


@route("hj/user/occupationList", auth=False)
def r_occupations(q):
    return ok([{"name": o, "value": o, "label": o} for o in OCCUPATIONS])


@route("hj/user/memory/list")
def r_memories(q):
    return ok(sorted(q.D["memories"].values(), key=lambda m: -m["id"]))


@route("hj/user/memory/add", "hj/user/memory/update")
def r_memory_set(q):
    mid = num(q.b.get("id"))
    if mid and mid not in q.D["memories"]:
        return err("2016", "记忆不存在")
    m = q.D["memories"].get(mid) or {"id": S.next_id(), "type": q.b.get("type") or "user", "createdOn": fmt()}
    m.update(content=q.b.get("content", ""), updatedOn=fmt())
    q.D["memories"][m["id"]] = m
    return ok(None)


@route("hj/user/memory/delete")
def r_memory_del(q):
    return ok(None) if q.D["memories"].pop(num(q.b.get("id")), None) else err("2016", "记忆不存在")


@route("hj/partners/user/status")
def r_partner_status(q):
    return ok({"statusCode": 1, "statusDesc": "normal"})


@route("hj/partners/info")
def r_partner_info(q):
    if q.method == "POST":
        q.D["partners"].update({k: v for k, v in q.b.items() if v is not None})
        return ok(None)
    reg = datetime.strptime(q.user["registerTime"], "%Y-%m-%d %H:%M:%S").date()
    return ok(dict({"name": q.D["portrait"].get("aiCallName"), "birthday": reg.isoformat(),
                    "companyDays": (datetime.now().date() - reg).days + 1}, **q.D["partners"]))


@route("hj/partners/memory")
def r_partner_memory(q):
    if q.method == "POST":
        q.D["closeMemory"] = num(q.b.get("closeMemory"))
        return ok(None)
    return ok({"closeMemory": q.D["closeMemory"]})


@route("hj/stat/user/recording/all")
def r_stat_all(q):
    recs = [r for r in q.D["recs"].values() if not r["deleted"]]
    minutes = sum(r["originalAudioDuration"] for r in recs) // 60000
    level = 1 + minutes // 60
    return ok({"level": level, "totalTimes": len(recs), "totalDuration": minutes,
               "latestTime": max((r["originalCreatedOn"] for r in recs), default=None),
               "currLevelDuration": minutes - (level - 1) * 60, "nextLevelDuration": 60, "levelUpgradeDate": None})


@route("hj/stat/user/recording/month/detail")
def r_stat_month(q):
    month = q.qs.get("month") or datetime.now().strftime("%Y-%m")
    days = Counter(r["originalCreatedOn"][:10] for r in q.D["recs"].values()
                   if not r["deleted"] and r["originalCreatedOn"].startswith(month))
    return ok({"dayDetails": [{"day": d, "times": n, "statusCode": 1, "statusText": "%d 次录音" % n}
                              for d, n in sorted(days.items())]})


@route("hj/randomQuestion/list", auth=False)
def r_random_questions(q):
    names = [r["recordingName"] for r in visible(q)][:5] if q.user else []
    qs = ["总结一下「%s」的要点" % n for n in names] or ["我今天有哪些待办？"]
    return ok([{"value": v} for v in qs[:max(1, num(q.b.get("count"), 1))]])


# ---- misc feedback / certificates
@route("issue/add", "hj/roast/add", auth=False)
def r_feedback(q):
    if not (q.b.get("content") or "").strip():
        return err("2017", "内容不能为空")
    return ok("ok")


@route("growth/api/growth/event/clientEvent/reportClientEvent", auth=False)
def r_growth_event(q):
    return ok(None)


@route("growth/api/growth/passcode/search", auth=False)
def r_growth_passcode(q):
    return err("2021", "口令不存在")


@route("hj/roast/qryPass", auth=False)
def r_roast_pass(q):
    return ok("")


@route("hj/disability/add", "hj/student/add")
def r_cert_add(q):
    q.D["certs"][q.path.split("/")[1]] = {"imageUrl": q.b.get("imageUrl", ""), "state": "wait_audit"}
    return ok(None)


@route("hj/disability/qry", "hj/student/qry")
def r_cert_qry(q):
    return ok(q.D["certs"].get(q.path.split("/")[1], {"imageUrl": "", "state": ""}))


# ---- chat
@route("hj/chat/context/add")
def r_ctx_add(q):
    key = "ctx_" + secrets.token_hex(8)
    q.D["contexts"][key] = {"contextKey": key, "title": "", "updatedOn": now_ms(), "datasetKeyList": [],
                            "recordingIdList": [], "msgs": []}
    return ok(key)


@route("hj/chat/context/pageList")
def r_ctx_list(q):
    ctxs = sorted((c for c in q.D["contexts"].values() if c["msgs"]), key=lambda c: -c["updatedOn"])
    return ok(page([{k: c[k] for k in ("contextKey", "title", "updatedOn", "datasetKeyList", "recordingIdList")}
                    for c in ctxs], q.b))


@route("hj/chat/content/pageList")
def r_chat_msgs(q):
    c = q.D["contexts"].get(q.b.get("contextKey"))
    return ok(page(list(reversed(c["msgs"])), q.b)) if c else err("2018", "会话不存在")


@route("hj/chat/content")
def r_chat_del(q):
    mid = str(q.b.get("id"))
    for c in q.D["contexts"].values():
        c["msgs"] = [m for m in c["msgs"] if m["messageId"] != mid]
    return ok(None)


@route("hj/varietySummary/updateChatSummary")
def r_chat_summary(q):
    return ok(None)


def chat_answer(q):
    b = q.b
    question = b.get("question") or b.get("content") or ""
    rids = [num(i) for i in (b.get("recordIngIdList") or b.get("recordingIdList") or [])]
    one = b.get("recordIngId") or b.get("singleRecordingId") or b.get("recordingId")
    rids += [num(one)] if one and num(one) not in rids else []
    parts = ["%s. You asked: “%s”." % (STANDIN, question)]
    refs, asks = [], []
    for rid in rids:
        r = q.D["recs"].get(rid)
        if not r:
            parts.append("Recording %d: not found." % rid)
            continue
        d = detail_of(q.D, r)
        parts.append("Recording «%s» (%s, %d sentences)%s" % (
            r["recordingName"], dur_text(r["originalAudioDuration"]), len(d),
            ": first sentence “%s”." % (d[0].get("finalSentence") or "")[:100] if d else ", no transcript yet."))
        asks.append("总结一下「%s」" % r["recordingName"])
    for key in b.get("datasetKeyList") or []:
        ds = q.D["datasets"].get(key)
        if ds:
            docs = [q.D["recs"][i] for i in ds["docs"] if i in q.D["recs"]]
            parts.append("Knowledge base «%s»: %d document(s)%s." % (ds["name"], len(docs), (": " + ", ".join(
                "«%s»" % r["recordingName"] for r in docs[:5])) if docs else ""))
            refs += [{"docName": r["recordingName"], "docId": r["id"]} for r in docs[:5]]
    if b.get("enableSearch"):
        parts.append("Web search is not available here.")
    return "\n\n".join(parts), refs, asks, rids


def speaker_of(s):
    return s.get("speakerName") or "说话人%d" % (num(s.get("speakerId")) + 1)


def mind_outline(D, recs):
    lines = ["# 思维导图 · stand-in outline of the transcripts"]
    for r in recs:
        lines.append("## %s · %s" % (r["recordingName"], dur_text(r["originalAudioDuration"])))
        by_speaker = {}
        for s in detail_of(D, r):
            by_speaker.setdefault(speaker_of(s), []).append((s.get("finalSentence") or "")[:60])
        for name, said in by_speaker.items():
            lines += ["### " + name] + ["- " + t for t in said if t]
    return "\n".join(lines)


def png(w, h, rgb):
    chunk = lambda t, d: struct.pack("!I", len(d)) + t + d + struct.pack("!I", zlib.crc32(t + d))
    rows = b"".join(b"\0" + rgb[y * w * 3:(y + 1) * w * 3] for y in range(h))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack("!IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


def timeline_png(D, recs, w=720, lane=28, pad=24):
    """Graphic text: a panel per recording, a lane per speaker, a bar for each sentence at its time."""
    colours = [(0x4C, 0x6E, 0xF5), (0xF5, 0x9E, 0x0B), (0x10, 0xB9, 0x81), (0xEF, 0x44, 0x44), (0x8B, 0x5C, 0xF6)]
    panels = [(r, list(dict.fromkeys(speaker_of(s) for s in detail_of(D, r)))) for r in recs]
    h = pad + sum(2 * pad + lane * len(names) for _, names in panels)
    px = bytearray(b"\xff" * (w * h * 3))

    def fill(x0, y0, x1, y1, c):
        for y in range(y0, y1):
            px[(y * w + x0) * 3:(y * w + x1) * 3] = bytes(c) * (x1 - x0)
    y = pad
    for r, names in panels:
        detail = detail_of(D, r)
        end = max([num(s.get("endMs")) for s in detail] + [r["originalAudioDuration"], 1])
        x = lambda ms: pad + (w - 2 * pad) * min(max(ms, 0), end) // end
        fill(pad, y, w - pad, y + 4, (0x33, 0x33, 0x33))
        y += pad
        for i, name in enumerate(names):
            fill(pad, y + lane // 2 - 1, w - pad, y + lane // 2 + 1, (0xE5, 0xE7, 0xEB))
            for s in detail:
                if speaker_of(s) == name:
                    x0 = x(num(s.get("startMs")))
                    fill(x0, y + 4, max(x(num(s.get("endMs"))), x0 + 2), y + lane - 4, colours[i % len(colours)])
            y += lane
        y += pad
    return png(w, h, bytes(px))


CARDS = {"思维导图": "mind", "图文纪要": "graphictext"}


def chat_card(D, question, rids, mid):
    """The card the chips 思维导图 / 图文纪要 ask for, from the transcripts of the conversation's recordings."""
    kind = next((v for k, v in CARDS.items() if k in question), None)
    if not kind:
        return None
    recs = [r for r in (D["recs"].get(i) for i in rids) if r and detail_of(D, r)]
    card = {"contentType": kind, "generateStatus": "success" if recs else "fail", "recordingId": rids[0] if rids else None}
    if not recs:
        card["text"] = "%s: no transcribed recording in this conversation." % STANDIN
    elif kind == "mind":
        card["text"] = mind_outline(D, recs)
    else:
        card["fileUrl"] = store_file("graphic-%s.png" % mid, timeline_png(D, recs), "image/png")
        card["text"] = "图文纪要: stand-in image, a timeline of the transcripts with one lane per speaker."
    return card


def brief_card(q):
    """The card the chip 每日速览 asks for: the day's brief, schedules and to-dos as DailyBriefActivity reads them."""
    brief, sch, td = r_brief_ai(q)["data"], r_brief_sched(q)["data"], r_brief_todo(q)["data"]
    reg = datetime.strptime(q.user["registerTime"], "%Y-%m-%d %H:%M:%S").date()
    brief.update(scheduleTotal=sch["scheduleTotal"], scheduleList=sch["list"], todoTotal=td["todoTotal"],
                 todoList=td["list"], companionDays=(datetime.now().date() - reg).days + 1)
    return {"contentType": "dailybriefing", "generateStatus": "success", "text": json.dumps(brief, ensure_ascii=False)}


def chat_stream(q):
    c = q.D["contexts"].get(q.b.get("contextKey"))
    if not c:
        return None
    text, refs, asks, rids = chat_answer(q)
    question = q.b.get("question") or q.b.get("content") or ""
    mid = "m%d" % S.next_id()
    card = brief_card(q) if "今日速览" in question else chat_card(q.D, question, rids, mid)
    if card:
        text, refs, asks = card.pop("text"), [], []
    c["msgs"].append({"id": S.next_id(), "messageId": "q%d" % S.next_id(), "type": "question", "content": question,
                      "createdOn": now_ms()})
    c["msgs"].append(dict({"id": S.next_id(), "messageId": mid, "type": "answer", "content": text, "createdOn": now_ms(),
                           "knowledgeRefs": refs or None, "recommendedQuestions": asks or None}, **(card or {})))
    c.update(title=c["title"] or question[:30], updatedOn=now_ms(), datasetKeyList=q.b.get("datasetKeyList") or [],
             recordingIdList=rids)
    events = ([{"id": mid, "contentType": card["contentType"], "generateStatus": "process"}] if card else
              [{"id": mid, "text": text[:i]} for i in range(24, len(text), 24)])
    events.append(dict({"id": mid, "text": text, "knowledgeRefs": refs or None, "recommendedQuestions": asks or None},
                       **(card or {})))
    return events


# ---------------------------------------------------------------- WebSocket speech recognition
class Asr:
    SEG_MS, STEP_MS = 5000, 1000

    def __init__(self, send, kind, v2):
        self.send, self.kind, self.v2 = send, kind, v2
        self.sid, self.bytes, self.index, self.seg_start, self.last, self.msg = secrets.token_hex(8), 0, 0, 0, 0, 0

    def text(self, start, end):
        return ("Stand-in recognition, no real speech recognition: segment %d, %.1f s of audio received here "
                "(%d bytes so far)" % (self.index + 1, (end - start) / 1000.0, self.bytes))

    def frame(self, start, end, final):
        t = self.text(start, end)
        self.msg += 1
        if self.kind == "iflytek":
            st = {"bg": start, "ed": end, "type": "0" if final else "1",
                  "rt": [{"ws": [{"cw": [{"w": t, "wp": "n"}], "wb": start // 10, "we": end // 10}]}]}
            return {"msg_type": "result", "res_type": "asr", "data": {"seg_id": self.msg, "cn": {"st": st}, "ls": False}}
        head = {"code": 0, "message": "success", "voice_id": self.sid, "message_id": "%s_%d" % (self.sid, self.msg), "final": 0}
        if self.v2:
            head["sentences"] = {"sentence_list": [{"sentence": t, "sentence_type": 1 if final else 0,
                                                    "sentence_id": self.index, "start_time": start, "end_time": end}]}
        else:
            head["result"] = {"slice_type": 2 if final else 1, "index": self.index, "start_time": start,
                              "end_time": end, "voice_text_str": t, "word_size": 1,
                              "word_list": [{"word": t, "start_time": start, "end_time": end, "stable_flag": 1 if final else 0}]}
        return head

    def opened(self):
        self.send({"action": "started", "code": "0", "desc": "success", "sid": self.sid} if self.kind == "iflytek"
                  else {"code": 0, "message": "success", "voice_id": self.sid})

    def audio(self, n):
        self.bytes += n
        at = int(self.bytes * MS_PER_BYTE)
        while at - self.seg_start >= self.SEG_MS:
            self.send(self.frame(self.seg_start, self.seg_start + self.SEG_MS, True))
            self.index, self.seg_start = self.index + 1, self.seg_start + self.SEG_MS
            self.last = self.seg_start
        if at - self.last >= self.STEP_MS:
            self.last = at
            self.send(self.frame(self.seg_start, at, False))

    def end(self):
        at = int(self.bytes * MS_PER_BYTE)
        if at > self.seg_start:
            self.send(self.frame(self.seg_start, at, True))
        self.send({"msg_type": "result", "res_type": "asr", "data": {"seg_id": self.msg + 1, "ls": True}}
                  if self.kind == "iflytek" else {"code": 0, "message": "success", "voice_id": self.sid, "final": 1})


# ---------------------------------------------------------------- HTTP plumbing
class Req:
    def __init__(self, h, path, body, ctype):
        self.method, self.path, self.h = h.command, path, h.headers
        self.qs = {k: v[0] for k, v in parse_qs(urlparse(h.path).query).items()}
        self.form, self.files, self.b = {}, [], {}
        if "multipart/" in ctype or body[:2] == b"--":
            self.parse_multipart(body, ctype)
        elif body.strip():
            try:
                self.b = json.loads(body.decode("utf-8"))
            except ValueError:
                self.b = {}
        if not isinstance(self.b, dict):
            self.b = {}
        self.b = dict(self.qs, **self.b)
        self.token = h.headers.get("SessionToken") or h.headers.get("token") or ""
        self.uid = S.tokens.get(self.token)
        self.user = S.users.get(self.uid)
        self.D = S.data.get(self.uid)

    def parse_multipart(self, body, ctype):
        m = re.search(r'boundary="?([^";]+)"?', ctype)
        boundary = ("--" + m.group(1)).encode() if m else body.split(b"\r\n", 1)[0]
        for part in body.split(boundary)[1:]:
            if part.startswith(b"--"):
                break
            part = part[2:] if part.startswith(b"\r\n") else part
            part = part[:-2] if part.endswith(b"\r\n") else part
            head, _, data = part.partition(b"\r\n\r\n")
            head = head.decode("utf-8", "replace")
            name = re.search(r'name="([^"]*)"', head)
            fname = re.search(r'filename="([^"]*)"', head)
            ct = re.search(r"(?i)content-type:\s*(\S+)", head)
            if fname or (ct and not ct.group(1).startswith("text/")):
                self.files.append((fname.group(1) if fname else (name.group(1) if name else "file"), data,
                                   ct.group(1) if ct else "application/octet-stream"))
            elif name:
                self.form[name.group(1)] = data.decode("utf-8", "replace")

    def file(self):
        return self.files[0] if self.files else None

    def form_json(self, key):
        try:
            v = json.loads(self.form.get(key) or "{}")
            return v if isinstance(v, dict) else {}
        except ValueError:
            return {}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt_, *args):
        sys.stderr.write("%s %s\n" % (self.log_date_time_string(), fmt_ % args))

    def body(self):
        if "chunked" in self.headers.get("Transfer-Encoding", "").lower():
            out = b""
            while True:
                n = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if not n:
                    while self.rfile.readline() not in (b"\r\n", b"\n", b""):
                        pass
                    return out
                out += self.rfile.read(n + 2)[:n]
        n = int(self.headers.get("Content-Length") or 0)
        return self.rfile.read(n) if n else b""

    def reply(self, code, payload, ctype="application/json; charset=utf-8", extra=()):
        data = payload if isinstance(payload, bytes) else json.dumps(payload, ensure_ascii=False).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        for k, v in extra:
            self.send_header(k, v)
        self.end_headers()
        self.wfile.write(data)

    def handle_any(self):
        url = urlparse(self.path)
        path = url.path.lstrip("/")
        if self.headers.get("Upgrade", "").lower() == "websocket" and path.startswith("asr/"):
            return self.websocket(path, parse_qs(url.query))
        body = self.body()
        if self.command == "GET" and path[:6] in ("files/", "i/ori/") and path[6:] in S.files:
            data, ctype = S.files[path[6:]]
            return self.reply(200, data, ctype)
        if self.command == "GET" and path.startswith("s/") and path[2:] in S.links:
            return self.reply(302, b"", "text/plain", [("Location", S.links[path[2:]])])
        if self.command == "GET" and (path == "share" or path.startswith("share/")):
            return self.share_page(parse_qs(url.query).get("p", [path.partition("p=")[2]])[0])
        with LOCK:
            q = Req(self, path, body, self.headers.get("Content-Type", ""))
            if path == "hj/chat/content/hi":
                events = chat_stream(q) if q.user else None
                if events is None:
                    return self.reply(401 if not q.user else 404, err("3000_0001", "请先登录") if not q.user
                                      else err("2018", "会话不存在"))
            else:
                fn, auth = ROUTES.get(path, (None, False))
                if not fn:
                    return self.reply(404, err("404", "no such route: " + path))
                if auth and not q.user:
                    return self.reply(200, err("3000_0001", "请先登录"))
                try:
                    return self.reply(200, fn(q))
                except Exception as e:  # a malformed request answers like the backend would, not with a crash
                    self.log_error("handler %s failed: %r", path, e)
                    return self.reply(200, err("500", "请求参数错误"))
        self.sse(events)

    do_GET = do_POST = do_DELETE = do_PUT = handle_any

    def sse(self, events):
        self.send_response(200)
        self.send_header("Content-Type", "text/event-stream; charset=utf-8")
        self.send_header("Cache-Control", "no-cache")
        self.send_header("Connection", "close")
        self.end_headers()
        self.close_connection = True
        try:
            for ev in events:
                self.wfile.write(("data: %s\n\n" % json.dumps(ev, ensure_ascii=False)).encode("utf-8"))
                self.wfile.flush()
                time.sleep(0.02)
            self.wfile.write(b"data: [DONE]\n\n")
        except OSError:
            pass

    def share_page(self, code):
        with LOCK:
            sh = S.shares.get(code)
            r = S.data[sh["owner"]]["recs"].get(sh["recordingId"]) if share_live(sh) else None
            if not r:
                return self.reply(404, "<p>分享不存在或已过期</p>".encode(), "text/html; charset=utf-8")
            rec_view(S.data[sh["owner"]], r)
            esc = lambda s: (s or "").replace("&", "&amp;").replace("<", "&lt;")
            rows = "".join("<p><b>%s</b> %s</p>" % (esc(speaker_of(s)), esc(s.get("finalSentence")))
                           for s in detail_of(S.data[sh["owner"]], r))
            html = "<html><meta charset='utf-8'><h3>%s</h3>%s</html>" % (esc(r["recordingName"]), rows)
        self.reply(200, html.encode("utf-8"), "text/html; charset=utf-8")

    # -- WebSocket (RFC 6455, just what the two clients use)
    def websocket(self, path, query):
        key = self.headers.get("Sec-WebSocket-Key", "")
        accept = base64.b64encode(hashlib.sha1((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").encode()).digest())
        self.send_response(101, "Switching Protocols")
        self.send_header("Upgrade", "websocket")
        self.send_header("Connection", "Upgrade")
        self.send_header("Sec-WebSocket-Accept", accept.decode())
        self.end_headers()
        self.close_connection = True
        kind = "iflytek" if path.startswith("asr/iflytek") else "tencent"
        asr = Asr(lambda obj: self.ws_send(1, json.dumps(obj, ensure_ascii=False).encode("utf-8")), kind,
                  kind == "tencent" and "word_info" not in query)
        try:
            asr.opened()
            while True:
                op, data = self.ws_read()
                if op == 8:
                    self.ws_send(8, data[:2] or struct.pack("!H", 1000))
                    return
                if op == 9:
                    self.ws_send(10, data)
                elif op in (0, 2):
                    asr.audio(len(data))
                elif op == 1:
                    try:
                        msg = json.loads(data.decode("utf-8"))
                    except ValueError:
                        msg = {}
                    if msg.get("type") == "end" or msg.get("end"):
                        asr.end()
                        self.ws_send(8, struct.pack("!H", 1000))
                        return
        except (OSError, ValueError, struct.error):
            return

    def ws_read(self):
        b1, b2 = self.rfile.read(2)
        n = b2 & 0x7F
        if n == 126:
            n = struct.unpack("!H", self.rfile.read(2))[0]
        elif n == 127:
            n = struct.unpack("!Q", self.rfile.read(8))[0]
        mask = self.rfile.read(4) if b2 & 0x80 else b"\0\0\0\0"
        data = bytearray(self.rfile.read(n))
        if len(data) < n:
            raise ConnectionError("short frame")
        for i in range(n):
            data[i] ^= mask[i % 4]
        return b1 & 0x0F, bytes(data)

    def ws_send(self, op, data):
        n = len(data)
        head = bytes([0x80 | op]) + (bytes([n]) if n < 126 else b"\x7e" + struct.pack("!H", n) if n < 65536
                                      else b"\x7f" + struct.pack("!Q", n))
        self.wfile.write(head + data)


def main():
    server = ThreadingHTTPServer(("127.0.0.1", PORT), Handler)
    server.daemon_threads = True
    print("stand-in server on %s (%d routes)" % (BASE, len(ROUTES)), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
